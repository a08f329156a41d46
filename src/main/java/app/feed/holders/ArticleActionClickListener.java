/*
 * Click handler for an article cell's action control. When the owner's service fails the
 * ArticleJson.shouldTrackArticle check, it asks the listener to refresh. Otherwise it reads the
 * article from the holder's current item at click time and hands it, with the page set, to
 * onArticleActionChosen.
 */
package app.feed.holders;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.issue.Article;
import model.ArticleItem;
import app.feed2.ArticleListener;
import app.article.media.ArticleJson;
import comments.Comment;

public final class ArticleActionClickListener implements View.OnClickListener {
    public final ArticleHolderBase owner;
    public final ArticleListener listener;
    public final Comment pageSet;

    public ArticleActionClickListener(ArticleHolderBase owner, ArticleListener listener, Comment pageSet) {
        this.owner = owner;
        this.listener = listener;
        this.pageSet = pageSet;
    }

    @Override
    public void onClick(View view) {
        Article article;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        // Refresh and return here, so no article action is chosen for a service that fails this
        // check.
        if (!ArticleJson.shouldTrackArticle(owner.service)) {
            listener.onRefresh();
            return;
        }
        ArticleItem articleItem = owner.item;
        if (articleItem != null) {
            article = articleItem.article;
        } else {
            article = null;
        }
        if (article != null) {
            listener.onArticleActionChosen(article, pageSet);
        }
    }
}
