package content;

/**
 * The id of a collection an article is saved in, as the article's collection list gives it.
 */
public class ArticleId {
    public final String id;

    public ArticleId(String id) {
        this.id = id;
    }
}
