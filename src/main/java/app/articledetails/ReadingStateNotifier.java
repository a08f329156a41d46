/*
 * Kotlin zero-argument function that, when invoked, posts an ArticleEvent for the stored article
 * on the event bus and returns null.
 */
package app.articledetails;

import app.issue.Article;

import bus.EventBus;

import events.ArticleEvent;

import kotlin.jvm.functions.Function0;

public final class ReadingStateNotifier implements Function0 {
    public final Article article;

    @Override
    public final Object invoke() {
        Article article = this.article;
        EventBus.Companion.post(new ArticleEvent(article));
        return null;
    }

    public ReadingStateNotifier(Article article) {
        this.article = article;
    }
}
