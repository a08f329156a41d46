package app.homefeed;

import app.issue.Article;

/**
 * Loads the home feed's article bodies (the "Articles" of several responses, in order, see
 * app.article.presenter.ResultMapper kind 1). An article the parser cannot read is kept as a
 * placeholder built from its article id alone, so the feed keeps its place for it.
 */
public final class HomefeedArticleLoader {
    public final ArticleMapper articleMapper = new ArticleMapper();

    /** Builds the stand-in article of an unreadable entry. */
    public static final class ArticleMapper {
        public Article createPlaceholder(String articleId) {
            Article article = new Article();
            article.headline = articleId;
            article.displayTitle = articleId;
            article.articleId = articleId;
            return article;
        }
    }
}
