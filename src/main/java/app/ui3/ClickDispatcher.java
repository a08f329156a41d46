/*
 * Uses one click listener class for several unrelated screens: clickId picks the action and target
 * holds the object that action works on. Each case casts target to its own type, so the id and
 * target must be paired as the cases below expect, or the cast throws ClassCastException. Every
 * case ends after its one action.
 */
package app.ui3;

import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.callbacks3.BaseActivity;
import app.ui4.BaseFragment;
import base.ToolbarActivity;
import bus.EventBus;
import collectionevents.CollectionEvent;

import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import dialogs.MessageDialog;
import app.collections.CollectionsAdapter;

import kotlin.jvm.internal.Intrinsics;

import app.purchase.PurchaseFragment;
import reader.CheckerCallbackView;
import app.home2.SearchViewModel2;

public final class ClickDispatcher implements View.OnClickListener {
    public final int clickId;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int id = clickId;
        EmailConsentFragment.ContinueListener continueListener = null;

        switch (id) {
            // Id 0: the consent dialog is dismissed first and only then told to continue. The
            // continue call goes to the callback fragment, but only if it implements
            // ContinueListener; otherwise the click just closes the dialog.
            case 0: {
                EmailConsentFragment consentFragment = (EmailConsentFragment) target;
                EmailConsentFragment.Companion companion = EmailConsentFragment.Companion;

                Intrinsics.checkNotNullParameter(consentFragment, "this$0");

                consentFragment.dismiss();

                Fragment fragment = consentFragment.getCallbackFragment();

                if ((fragment instanceof EmailConsentFragment.ContinueListener)) {
                    continueListener = (EmailConsentFragment.ContinueListener) fragment;
                }

                if (continueListener != null) {
                    continueListener.onContinue();
                }

                return;
            }
            // Id 1 closes the toolbar activity.
            case 1: {
                BaseActivity activity = (ToolbarActivity) target;
                ToolbarActivity.Companion companion = ToolbarActivity.Companion;

                Intrinsics.checkNotNullParameter(activity, "this$0");

                activity.finish();

                return;
            }
            // Id 2 dismisses the message dialog.
            case 2: {
                DialogFragment dialog = (MessageDialog) target;
                MessageDialog.Companion companion = MessageDialog.Companion;

                Intrinsics.checkNotNullParameter(dialog, "this$0");

                dialog.dismiss();

                return;
            }
            // Id 3 closes the purchase screen with result code 0 and no data.
            case 3: {
                app.ui4.BaseFragment3 purchaseFragment = (PurchaseFragment) target;
                PurchaseFragment.Companion companion = PurchaseFragment.Companion;

                Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");

                purchaseFragment.closeWithResult(0, null);

                return;
            }
            case 4: {
                SearchResultsArticlesView resultsView = (SearchResultsArticlesView) target;
                SearchResultsArticlesView.ThemeWrapperFactory companion = SearchResultsArticlesView.ThemeWrapperFactory;

                Intrinsics.checkNotNullParameter(resultsView, "this$0");

                // Id 4 applies the pending article query only if the view's reference still yields
                // a view model; if it does not, the click does nothing.
                SearchViewModel2 resultsListener = resultsView.viewModelRef.get();

                if (resultsListener != null) {
                    resultsListener.applyPendingArticleQuery();
                }

                return;
            }
            case 5: {
                // Id 5 posts a CollectionEvent with kind 0 for the clicked collection on the
                // global bus; subscribers decide what opening it means.
                Collection collection = (Collection) target;
                app.collections.CollectionViewHolder.Companion viewType = app.collections.CollectionViewHolder.companion;
                EventBus bus = EventBus.INSTANCE;

                Intrinsics.checkNotNullParameter(collection, "collection");

                bus.post(new CollectionEvent(0, collection));

                return;
            }
            default: {
                // Any other id is treated as a refresh of the callback view, so an unexpected id
                // with a different target type fails on this cast.
                CheckerCallbackView callbackView = (CheckerCallbackView) target;
                int viewId = CheckerCallbackView.VIEW_ID;

                Intrinsics.checkNotNullParameter(callbackView, "this$0");

                CheckerCallbackView.refresh(callbackView, 0, false, 6);

                return;
            }
        }
    }

    public ClickDispatcher(Object target, int clickId) {
        this.clickId = clickId;
        this.target = target;
    }
}
