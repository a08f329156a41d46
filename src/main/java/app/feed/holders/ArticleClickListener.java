/*
 * Click handler that tags the article shown by the owning holder. It reads the holder's item when
 * clicked, so a recycled holder reports its current article, and it passes the pageSet's text as
 * the second argument to onArticleTagged.
 */
package app.feed.holders;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;
import app.issue.Article;
import model.ArticleItem;
import app.feed2.ArticleListener;
import comments.Comment;

public final class ArticleClickListener implements View.OnClickListener {
    public final ArticleHolderBase owner;
    public final ArticleListener listener;
    public final Comment pageSet;

    public ArticleClickListener(ArticleHolderBase owner, ArticleListener listener, Comment pageSet) {
        this.owner = owner;
        this.listener = listener;
        this.pageSet = pageSet;
    }

    @Override
    public void onClick(View view) {
        String cuid;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(listener, "$listener");
        ArticleItem articleItem = owner.item;
        Article article = articleItem != null ? articleItem.article : null;
        // Nothing happens when the holder has no item or the item has no article; a null pageSet
        // yields a null second argument.
        if (article != null) {
            if (pageSet != null) {
                cuid = pageSet.text;
            } else {
                cuid = null;
            }
            listener.onArticleTagged(article, cuid);
        }
    }
}
