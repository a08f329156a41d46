/*
 * Click handler bound to one fixed article: each click calls onArticleTagged with that article and
 * a null second argument, instead of reading the article from a holder at click time.
 */
package app.feed.holders;

import android.view.View;

import app.feed2.ArticleListener;
import app.issue.Article;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleOpenClickListener implements View.OnClickListener {
    public final ArticleListener listener;
    public final Article article;

    public ArticleOpenClickListener(ArticleListener listener, Article article) {
        this.listener = listener;
        this.article = article;
    }

    @Override
    public final void onClick(View view) {
        Intrinsics.checkNotNullParameter(listener, "$listener");
        Intrinsics.checkNotNullParameter(article, "$article");
        listener.onArticleTagged(article, null);
    }
}
