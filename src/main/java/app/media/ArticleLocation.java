package app.media;

/**
 * Where listening should start in an issue: the article's key, or else its numeric id (0 or less
 * means no article is chosen).
 */
public class ArticleLocation {
    public final String articleKey;
    public final long articleId;

    public ArticleLocation(String articleKey, long articleId) {
        this.articleKey = articleKey;
        this.articleId = articleId;
    }
}
