/*
 * Dispatches a click to one of seven actions chosen by the constructor's type, each on the target
 * cast for that type. The actions cover the create-account and newspaper-info callbacks, web
 * viewer and page-slider section clicks, ending library selection, skipping the paywall, and
 * toggling a newspaper's favorite. Any type above 5 reaches the favorite toggle. Only that last
 * case starts network work, and it updates the UI before the server answers.
 */
package accounts;

import android.view.View;

import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.oem.fragment.kym.KymWebViewerFragment;

import app.ixdadex.ArticleActionHandler;
import api.FavoritesApi;
import app.ixdadex.ArticleFragment;
import catalog.FavoriteUpdatedAction;
import app.feed.holders.NewspaperCellHolder;
import app.di2.AppContainer;
import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import io.reactivex.schedulers.Schedulers;
import app.library.MyLibraryViewModel;
import app.payment2.PaymentOptionsFragment;
import app.pageslider.adapter.PageThumbnailHolder;
import app.pageslider.adapter.SectionAdapter;

public final class ToolbarActionListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                final AccountDetailsFragment target = (AccountDetailsFragment)this.target;
                final AccountHeaderView.Listener listener = target.getAccountListener();
                // The account listener is optional, so the click is dropped when the fragment has
                // none.
                if (listener != null) {
                    listener.onCreateAccountClick();
                }
                return;
            }
            case 1: {
                final ArticleFragment target2 = (ArticleFragment)this.target;
                final ArticleActionHandler actionsListener = target2.articleToolsController;
                // Without an article tools controller the newspaper-info request is skipped.
                if (actionsListener != null) {
                    actionsListener.showNewspaperInfo(target2.getViewModel().getArticle());
                }
                return;
            }
            case 2:
                KymWebViewerFragment.onFabActionClick((KymWebViewerFragment)this.target, view);
                return;
            case 3: {
                final MyLibraryViewModel target4 = (MyLibraryViewModel)this.target;
                target4.setSelectionMode(false);
                return;
            }
            case 4: {
                final SectionAdapter target5 = (SectionAdapter)this.target;
                // The clicked view's tag must hold the section's thumbnail holder, or the cast fails.
                target5.onSectionClick((PageThumbnailHolder)view.getTag());
                return;
            }
            case 5: {
                final PaymentOptionsFragment target6 = (PaymentOptionsFragment)this.target;
                // The skip is honoured only when the paywall configuration allows it; otherwise
                // the click does nothing.
                if (AppContainer.get().getAppConfiguration().paywall.skipEnabled) {
                    AppContainer.get().getNavigationController().openMainScreen(target6.getMainRouter());
                    final RouterFragment dialogRouter = target6.getDialogRouter();
                    // The dialog router may be null, and closing happens only when one exists.
                    if (dialogRouter != null) {
                        dialogRouter.close();
                    }
                }
                return;
            }
            default: {
                final NewspaperCellHolder target7 = (NewspaperCellHolder)this.target;
                // The new value negates the item's stored flag, not the holder's own field, so the
                // result depends on the item being current; the holder keeps the requested value.
                target7.favorite = !target7.item.favorite;
                final CompositeDisposable disposables = target7.disposables;
                // The request runs on the io scheduler and reports back on the main thread, where
                // a completion action with mode 0 handles success; no error callback is given.
                final Completable completable = new FavoritesApi()
                        .setFavorite(target7.service, target7.item.cid, target7.favorite)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
                final FavoriteUpdatedAction onComplete = new FavoriteUpdatedAction(target7, 0);
                final CallbackCompletableObserver observer = new CallbackCompletableObserver(onComplete);
                completable.subscribe(observer);
                disposables.add(observer);
                // The favorite state is redrawn at once, before the request completes.
                target7.updateFavoriteState();
                return;
            }
        }
    }

    public ToolbarActionListener(Object target, int type) {
        this.type = type;
        this.target = target;
    }
}
