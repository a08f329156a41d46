/*
 * Runs as an RxJava consumer whose kind, fixed at construction, selects the reaction to an emitted
 * value, with the stored target cast to whatever type that branch needs. Several branches only
 * trigger a reload on a fragment or view model. Others report an error through a listener, a log
 * tag or a dialog. The rest reconcile order state, drop a deleted bookmark from a list, or store
 * fetched collections and announce them on the event bus.
 */
package accounts;

import com.google.gson.JsonElement;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;

import auth.dialog.AuthProvider;
import collections.CollectionsFragment;
import bus.EventBus;
import app.callbacks.FragmentCallback;
import changes.BookmarkDeletedEvent;
import collections.CollectionsRequest;
import app.core.OrderHelper;
import app.di2.AppContainer;
import events.ArticleEvent;
import app.feed.model.HubViewModel;
import app.newspapers.NewspapersViewModel;
import app.ralraro.BookmarksFragment;
import seltanix.TranslationManager;

public final class ResultHandler implements io.reactivex.functions.Consumer {
    /**
     * Kinds 0 to 7 have their own branches; any other value is handled as a collections response,
     * so its target must be a CollectionsRequest.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                AccountsFragment accountsFragment = (AccountsFragment) this.target;
                accountsFragment.refreshContent();
                return;
            }
            case 1: {
                AuthProvider.ResultListener resultListener = (AuthProvider.ResultListener) this.target;
                Throwable error = (Throwable) obj;
                timber.log.Timber.e(error);
                String message = error.getMessage();
                // A throwable without a message still gives the listener a non-null string.
                if (message == null) {
                    message = "Error is null";
                }
                resultListener.onError(message);
                return;
            }
            case 2: {
                OrderHelper orderHelper = (OrderHelper) this.target;
                OrderHelper.ServiceRequest serviceRequest = (OrderHelper.ServiceRequest) obj;
                // Both checks and their updates run while holding the helper's monitor, so they do
                // not interleave with other code synchronizing on the same OrderHelper.
                synchronized (orderHelper) {
                    // The owner is given the new service only when an observer is registered and
                    // the requested service differs from the order state's service; the cast chain
                    // requires that observer to be a FragmentCallback owned by an
                    // ArticleDetailsView.
                    if (!(orderHelper.orderObserver == null || serviceRequest.service.equals(orderHelper.orderState.service))) {
                        OrderHelper.OrderObserver orderObserver = orderHelper.orderObserver;
                        ((ArticleDetailsView) ((FragmentCallback) orderObserver).owner).service = serviceRequest.service;
                    }
                    // update(true) runs only when the request's key equals the current order code;
                    // a request carrying a different code leaves the order state alone.
                    if (orderHelper.orderState.code.equals(serviceRequest.key)) {
                        orderHelper.update(true);
                    }
                }
                return;
            }
            case 3: {
                TranslationManager translationHandler = (TranslationManager) this.target;
                Throwable error = (Throwable) obj;
                timber.log.Timber.Forest tree = timber.log.Timber.Forest;
                // The tag applies to the next log call on the forest, which is why it is set right
                // before e().
                tree.tag(translationHandler.tag);
                tree.e(error);
                return;
            }
            case 4: {
                BookmarksFragment bookmarksFragment = (BookmarksFragment) this.target;
                BookmarkDeletedEvent event = (BookmarkDeletedEvent) obj;
                // The entry is removed from the adapter by bookmark id before the empty state is
                // refreshed, so that refresh reflects the list after removal.
                bookmarksFragment.getAdapter().remove(event.bookmark.id);
                bookmarksFragment.updateEmptyState();
                return;
            }
            case 5: {
                HubViewModel hubViewModel = (HubViewModel) this.target;
                hubViewModel.refresh();
                return;
            }
            case 6: {
                NewspapersViewModel newspapersViewModel = (NewspapersViewModel) this.target;
                newspapersViewModel.loadNewspapers();
                return;
            }
            case 7: {
                CollectionsFragment bookmarkEditor = (CollectionsFragment) this.target;
                Throwable error = (Throwable) obj;
                String message = error.getMessage();
                bookmarkEditor.hideProgress();
                // Only this exact message is swapped for the localized limit text; any other
                // message, null included, is shown in the dialog as it is.
                if ("BookmarkLimitPerIssueExceeded".equals(message)) {
                    message = AppContainer.getInstance().context.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded);
                }
                AppContainer.getInstance().getDialogFactory().create(bookmarkEditor.getContext(), AppContainer.getInstance().context.getResources().getString(R.string.error_dialog_title), message).show();
                return;
            }
            default: {
                CollectionsRequest collectionsRequest = (CollectionsRequest) this.target;
                JsonElement element = (JsonElement) obj;
                // Expects a JSON object with a "collections" array; the event is posted after the
                // view model is updated, so subscribers read the new collections.
                collectionsRequest.viewModel.setCollections(element.getAsJsonObject().getAsJsonArray("collections"));
                EventBus.INSTANCE.post(new ArticleEvent(collectionsRequest.viewModel));
                return;
            }
        }
    }

    public ResultHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
