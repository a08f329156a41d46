/*
 * Zero-argument function that posts an ArticleEvent for the captured article on the shared event
 * bus and returns Unit. showArticleActions passes it to addToReadLater.
 */
package app.articledetails;

import bus.EventBus;
import app.issue.Article;

import events.ArticleEvent;

public final class ReportAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final Article article;

    public ReportAction(Article issueArticle) {
        super(0);
        this.article = issueArticle;
    }

    @Override
    public final Object invoke() {
        EventBus.INSTANCE.post(new ArticleEvent(this.article));
        return kotlin.Unit.INSTANCE;
    }
}
