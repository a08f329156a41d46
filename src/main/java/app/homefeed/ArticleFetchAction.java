package app.homefeed;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.issue.Article;
import items.ArticleResult;
import kotlin.Unit;
import logging.Logger2;
import model.ArticleItem;

/**
 * Loads the full text of an article that was bookmarked as a stub (the library screen runs it on
 * the io scheduler after a bookmark is added). The feed's loadArticleTexts fills the article in
 * place; a failure is logged, so the fire-and-forget subscription never sees an error.
 */
public final class ArticleFetchAction implements Callable<Object> {
    public final CachedFeed<?> feed;
    public final Article article;

    public ArticleFetchAction(CachedFeed<?> feed, Article article) {
        this.feed = feed;
        this.article = article;
    }

    @Override
    public Object call() {
        try {
            List<ArticleResult> items = Collections.singletonList(new ArticleItem(article));
            feed.loadArticleTexts(items).blockingLast(Collections.emptyList());
        } catch (Exception e) {
            Logger2.logger.error(e);
        }
        return Unit.INSTANCE;
    }
}
