/*
 * An event wrapping an Article. The constructor throws on null, but the field stays reassignable
 * afterwards.
 */
package events;

import app.issue.Article;

import kotlin.jvm.internal.Intrinsics;

public final class ArticleEvent {

    public Article article;

    public ArticleEvent(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.article = article;
    }
}
