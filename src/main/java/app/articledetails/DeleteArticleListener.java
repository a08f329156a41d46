/*
 * Handles the delete menu item. It shows a progress dialog, calls the tracker's removeSavedArticle
 * for the article, then subscribes to a collection request built from the owner's service and the
 * article's published title. On error the inline consumer dismisses the dialog, and on completion
 * ProgressDismissRunnable takes the owner and the dialog. The observer joins the owner's
 * subscriptions, so clearing them, as PopupDismissListener does, cancels the request.
 */
package app.articledetails;

import accounts.ProgressDismissRunnable;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

import app.content.CollectionApi;
import app.di2.AppContainer;
import app.issue.Article;

import com.evsanor.kioskoymas.android.hc.R;

import menu.FeedSection;

public final class DeleteArticleListener implements FeedSection.Listener {
    public final ArticleMenu owner;
    public final Article article;

    @Override
    public final void onItemClick(int position) {
        ArticleMenu owner = this.owner;
        Article article = this.article;
        Context context = owner.themedContext;
        final Dialog dialog = ProgressDialog.show(context, null, context.getString(R.string.dlg_processing), true);
        dialog.show();
        AppContainer.getInstance().trackerProvider.removeSavedArticle(article);
        io.reactivex.disposables.CompositeDisposable subscriptions = owner.subscriptions;
        // Results are observed on the Android main thread, so the dialog is dismissed on the UI
        // thread.
        io.reactivex.Completable request = CollectionApi.fetchArticleCollections(owner.service, article.getPublishedTitle()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        io.reactivex.internal.observers.CallbackCompletableObserver observer = new io.reactivex.internal.observers.CallbackCompletableObserver(new io.reactivex.functions.Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) {
                dialog.dismiss();
            }
        }, new ProgressDismissRunnable(owner, dialog, 1));
        request.subscribe(observer);
        subscriptions.add(observer);
    }

    public DeleteArticleListener(ArticleMenu owner, Article article) {
        this.owner = owner;
        this.article = article;
    }
}
