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
        Dialog dialog = ProgressDialog.show(context, null, context.getString(R.string.dlg_processing), true);
        dialog.show();
        AppContainer.getInstance().trackerProvider.removeSavedArticle(article);
        to.a_2 subscriptions = owner.subscriptions;
        ro.b_2 request = CollectionApi.fetchArticleCollections(owner.service, article.getPublishedTitle()).p(so.a_2.a());
        yo.f_2 observer = new yo.f_2(new ProgressDismissRunnable(owner, dialog, 1));
        request.a(observer);
        subscriptions.a(observer);
    }

    public DeleteArticleListener(ArticleMenu owner, Article article) {
        this.owner = owner;
        this.article = article;
    }
}
