/*
 * One click handler class shared by many screens. kind selects one of nine actions, ranging from
 * opening a bookmarks screen's main router to submitting an order, and target is cast to the type
 * that action needs. Most branches forward to a method on the target. The radio branch builds and
 * shows a table-of-contents popup, and the history-clearing branch starts two asynchronous jobs
 * and tracks their subscriptions in the item adapter's disposables.
 */
package app.ralraro;

import android.view.View;

import app.article.media.ArticleJson;
import app.callbacks3.BaseActivity;
import app.content.SearchApi;
import app.di2.AppContainer;
import events.ToolbarEvent;
import feed.FeedAdapter;
import menu.FeedSection;
import app.feed.FeedSectionAdapter;
import app.fetch.ItemClickHandler;
import app.fetch.RadioFragment;
import app.order.OrderAction;
import app.order.OrderFragment;
import app.premium.PremiumConfirmationFragment;
import app.search4.ClearHistoryItem;
import app.search4.Database;
import app.search4.ClearHistoryRunnable;
import app.tasks.DatabaseAction;
import app.ui.ListPopup;
import app.ui.callbacks.BackHandler;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.reading.seltanix.AddCommentPresenter;
import com.evsanor.pressreader.android.reading.seltanix.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.seltanix.comments.RawCommentsThreadView;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.internal.operators.completable.CompletableFromAction;
import io.reactivex.internal.operators.completable.CompletableHide;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;

public final class SwitchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; every value outside 0 to 7 falls through to the order-submit
     * default.
     */
    public final int kind;
    /**
     * Untyped; its runtime class must match the cast used by the chosen kind, or the click throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                {
                    BookmarksFragment fragment = (BookmarksFragment) target;
                    // Opens the fragment's main router through the app-wide navigation controller
                    // taken from AppContainer.
                    AppContainer.getInstance().getNavigationController().open(fragment.getMainRouter());
                    return;
                }
            case 1:
                {
                    PageViewToolbar toolbar = (PageViewToolbar) target;
                    // Sends the More action along with the toolbar's tools_more view.
                    toolbar.sendAction(ToolbarEvent.ToolbarButton.More, toolbar.findViewById(R.id.tools_more));
                    return;
                }
            case 2:
                {
                    BackHandler handler = (BackHandler) target;
                    BackHandler.Listener listener = handler.listener;
                    // If no listener is set, the click does nothing.
                    if (listener != null) {
                        listener.onBack();
                    }
                    return;
                }
            case 3:
                {
                    PremiumConfirmationFragment fragment = (PremiumConfirmationFragment) target;
                    BaseActivity activity = fragment.getActivityAsBase();
                    // The activity is fetched before dismiss, and that same reference is later
                    // passed to openIssue.
                    fragment.dismiss();
                    // Opens the issue only when IAP is authorized but not yet activated; otherwise
                    // dismissing is the only effect.
                    if (!fragment.getViewModel().isIapActivated && fragment.getViewModel().isIapAuthorized()) {
                        fragment.openIssue(activity, false);
                    }
                    return;
                }
            case 4:
                {
                    RadioFragment fragment = (RadioFragment) target;
                    ArrayList sections = fragment.getViewModel().navSections;
                    // If no nav sections are loaded, the click does nothing and no popup is
                    // created.
                    if (sections != null) {
                        ListPopup popup = ListPopup.create(view.getContext());
                        Iterator iterator = sections.iterator();
                        // Each section gets a handler tied to this popup and fragment, so choosing
                        // an item can reach both.
                        while (iterator.hasNext()) {
                            ((FeedSection) iterator.next()).clickHandler = new ItemClickHandler(popup, fragment);
                        }
                        FeedSectionAdapter adapter = new FeedSectionAdapter(view.getContext(), sections);
                        // Items use the light layout without icons, and headers use the light
                        // header layout.
                        adapter.itemLayout = R.layout.menu_list_item_light_noicon;
                        adapter.headerLayout = R.layout.menu_list_item_header_light;
                        // findViewById searches only the clicked view and its descendants, so the
                        // toc view must be inside it or the anchor is null.
                        popup.anchor = view.findViewById(R.id.radio_toolbar_toc);
                        popup.setAdapter(adapter);
                        popup.show();
                    }
                    return;
                }
            case 5:
                {
                    RawCommentsThreadView thread = (RawCommentsThreadView) target;
                    // If shouldTrackArticle is false for the thread's service, the details view
                    // navigates home; otherwise the add-comment view opens. Both paths assume the
                    // thread's listener is an AddCommentPresenter.
                    if (!ArticleJson.shouldTrackArticle(thread.service)) {
                        ArticleDetailsView.navigateHome(((AddCommentPresenter) thread.listener).detailsView);
                    } else {
                        ((AddCommentPresenter) thread.listener).showAddCommentView(null, 0);
                    }
                    return;
                }
            // Kind 6 only asks the target feed adapter to refresh.
            case 6:
                ((FeedAdapter) target).refresh();
                return;
            case 7:
                {
                    ClearHistoryItem item = (ClearHistoryItem) target;
                    // clear disposes every subscription already held, so a repeated tap cancels
                    // earlier clearing work before new work starts.
                    item.adapter.disposables.clear();
                    CompositeDisposable disposables = item.adapter.disposables;
                    Database database = AppContainer.getInstance().getBillingClient();
                    DatabaseAction databaseAction = new DatabaseAction(database, 1);
                    // Runs the database action on the IO scheduler and keeps its disposable, so
                    // the next clear can cancel it.
                    disposables.add(new CompletableFromAction(databaseAction).subscribeOn(Schedulers.io()).subscribe());
                    CompositeDisposable historyDisposables = item.adapter.disposables;
                    // Removal completes on the main thread, where ClearHistoryRunnable then runs
                    // with this item.
                    Completable removal = SearchApi.removeHistory(4).observeOn(AndroidSchedulers.mainThread());
                    // Hides the upstream Completable's identity from the observer.
                    Completable hiddenRemoval = new CompletableHide(removal);
                    ClearHistoryRunnable onComplete = new ClearHistoryRunnable(item);
                    CallbackCompletableObserver observer = new CallbackCompletableObserver(onComplete);
                    hiddenRemoval.subscribe(observer);
                    // The observer is also the disposable, so adding it lets a later clear cancel
                    // the removal.
                    historyDisposables.add(observer);
                    return;
                }
            default:
                {
                    OrderFragment fragment = (OrderFragment) target;
                    // Any kind other than 0 to 7 ends up here and submits the order.
                    fragment.sendAction(new OrderAction.Submit());
                    return;
                }
        }
    }

    public SwitchClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
