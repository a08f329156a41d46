/*
 * Packs several unrelated callbacks into one object. The constructor stores two captured objects
 * and a kind code, and each callback method casts those objects to the types its branch expects.
 * The one-argument accept either reports a read-later failure (kind 0) or publishes a new
 * issue-order state (any other kind). onOptionSelected either opens the postpone-sleep chooser
 * (kind 0) or switches the publications toolbar to list view (other kinds). onArticleLoaded and
 * the two-argument accept ignore kind, so callers must capture objects of the types those methods
 * cast to, or a ClassCastException follows.
 */
package app.articledetails;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.ralraro.RalraRoTextFragment;
import app.ralraro.ActionCallbacks;
import app.autotranslate.ReadingViewType;
import app.callbacks.ViewRunnable;
import app.callbacks3.BaseActivity;
import app.callbacks3.DialogClickHandler;
import app.callbacks3.DismissListener;
import app.di2.AppContainer;
import app.dialogs.LanguageDialog;
import bus.EventBus;
import app.filters.ViewMode;
import app.homefeed.RalraRoViewModel;
import app.issue.Article;
import app.items.ItemsHolder;
import app.menu.OptionsMenu;
import app.order.IssueOrderState;
import app.order.IssueOrderViewModel;
import app.translate.prompt.AutoTranslatePrompt;
import app.tracking.AnalyticsTracker;
import app.translation.TranslationLanguages;
import app.ui.OverlayDialog;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;

import events.ArticleEvent;

import java.util.Objects;

/**
 * Shared callback; {@code kind} selects which of the captured objects are used.
 */
public final class ArticleActionHandler implements io.reactivex.functions.Consumer, OptionsMenu.Listener, LanguageDialog.Listener, io.reactivex.functions.BiConsumer {
    /**
     * Branch selector. Only 0 is tested explicitly and every other value takes the default
     * branches, so kind 1 and kind 7 behave identically.
     */
    public final int kind;
    /**
     * The runtime types of first and second depend on kind and on which interface method receives
     * the call.
     */
    public final Object first;
    public final Object second;

    /**
     * Applies a language picked for the text view. translationApplied is cleared only when the
     * picked language differs from the active one, so re-picking the current language keeps the
     * flag. The ISO code is then stored and the fragment's content reloaded.
     */
    @Override
    public void onArticleLoaded(TranslationLanguages.Language translated) {
        RalraRoTextFragment fragment = (RalraRoTextFragment) this.first;
        TranslationLanguages.Language original = (TranslationLanguages.Language) this.second;
        RalraRoViewModel viewModel = fragment.getViewModel();
        if (!Objects.equals(viewModel.getTranslationLanguage(), translated)) {
            viewModel.translationApplied = false;
        }
        viewModel.setTranslation(translated.iso);
        fragment.reloadFlow(new ViewRunnable(fragment, 2));
        // second is the original language captured with this handler. The prompt is offered only
        // when the repository allows this original/translated pair for the text view.
        if (AppContainer.getInstance().translationComponent.autoTranslationRepository.canOfferAutoTranslation(original, translated, ReadingViewType.TEXT_VIEW)) {
            Context context = fragment.requireContext();
            ActionCallbacks callback = new ActionCallbacks(fragment);
            new AutoTranslatePrompt().showPrompt(context, new AutoTranslatePrompt.Content(original, translated), AnalyticsTracker.CacheItemType.DOWNLOADED_ISSUE, callback);
        }
    }

    @Override
    public void accept(Object o) {
        switch (kind) {
            // Kind 0 is built in ArticleDetailsPresenter.showArticleActions and passed as the
            // first argument of CallbackCompletableObserver, the slot RxJava uses for the error
            // consumer. It posts an ArticleEvent for the article before showing the network-error
            // toast.
            case 0: {
                Article article = (Article) this.first;
                ArticleDetailsPresenter presenter = (ArticleDetailsPresenter) this.second;
                EventBus.INSTANCE.post(new ArticleEvent(article));
                View view = presenter.viewProvider.invoke();
                // The provider returns null once the details view is gone. The toast is then
                // skipped, but the event has already been posted.
                if (view != null) {
                    Toast.makeText(view.getContext(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                }
                return;
            }
            default: {
                IssueOrderViewModel viewModel = (IssueOrderViewModel) this.first;
                String title = (String) this.second;
                // Builds the next state from the current value with IssueOrderState.copy, passing
                // the captured title among the arguments. The current value is cast without a null
                // check, so state must already hold one.
                IssueOrderState state = IssueOrderState.copy((IssueOrderState) viewModel.state.getValue(), null, null, false, false, "", title, null, null, null,
                        null, false, false, false, false, false, null, null, false, false, false, null, null, null,
                        null, false, false, false, null, false, false, 1073741775);
                // Publishing through mutableState lets observers of the view model see the new
                // title.
                viewModel.mutableState.setValue(state);
                return;
            }
        }
    }

    /**
     * Both the result and the error are ignored. Whether the upstream call succeeded or failed,
     * the completion receives the holder's items list as it stands at that moment.
     */
    @Override
    public void accept(Object result, Object error) {
        kotlin.jvm.functions.Function1 completion = (kotlin.jvm.functions.Function1) this.first;
        ItemsHolder holder = (ItemsHolder) this.second;
        completion.invoke(holder.items);
    }

    @Override
    public void onOptionSelected(int option) {
        switch (kind) {
            case 0: {
                // The overlay is dismissed before the chooser is built. The chooser is a
                // single-choice list whose preselected row is the sleep manager's current postpone
                // option; a pick goes to DialogClickHandler kind 0, and Cancel uses the shared
                // DismissListener.
                BaseActivity activity = (BaseActivity) this.first;
                OverlayDialog dialog = (OverlayDialog) this.second;
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        R.style.Theme_Pressreader_Info_Dialog_Alert);
                builder.setTitle(R.string.postpone_sleep);
                builder.setSingleChoiceItems(AppContainer.getInstance().getSleepManager().getPostponeOptions(), AppContainer.getInstance().getSleepManager().getSelectedPostponeOption(), new DialogClickHandler(activity, 0));
                builder.setNegativeButton(R.string.btn_cancel, DismissListener.INSTANCE);
                builder.create().show();
                return;
            }
            default: {
                PublicationsListToolbar toolbar = (PublicationsListToolbar) this.first;
                NewspaperFilter filter = (NewspaperFilter) this.second;
                com.evsanor.pressreader.android.view.WebViewerLayout overlayDialog = toolbar.webViewBanner;

                // The web banner may be absent, hence the null check before dismissing it.
                if (overlayDialog != null) {
                    overlayDialog.dismiss();
                }
                // Order: the mode is set on the toolbar, the menu is rebuilt for the captured
                // filter, then the details listener, if any, is told about the same mode.
                ViewMode mode = ViewMode.List;
                toolbar.setViewMode(mode);
                toolbar.buildMenuItems(filter);
                PublicationsListToolbar.DetailsListener detailsListener = toolbar.getDetailsListener();
                if (detailsListener != null) {
                    detailsListener.onViewModeChanged(mode);
                }
                return;
            }
        }
    }

    /**
     * Argument order is (first, second, kind), for example new ArticleActionHandler(article,
     * presenter, 0) in showArticleActions.
     */
    public ArticleActionHandler(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
