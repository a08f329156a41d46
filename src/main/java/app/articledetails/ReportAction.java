package app.articledetails;

import app.events.EventBus;
import app.issue.Article;

import events.ArticleEvent;

/**
 * Posts an ArticleEvent for the given article when invoked; showArticleActions passes it to
 * addToReadLater.
 */
public final class ReportAction extends eq.k_2 implements dq.a_2 {
    public final Article article;

    public ReportAction(Article issueArticle) {
        super(0);
        this.article = issueArticle;
    }

    @Override
    public final Object invoke() {
        EventBus.INSTANCE.post(new ArticleEvent(this.article));
        return rp.m_2.a;
    }
}
