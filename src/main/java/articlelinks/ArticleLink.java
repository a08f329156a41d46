package articlelinks;

/** A link of an article to a page outside the app (opened in the browser). */
public class ArticleLink {
    public final String url;

    public ArticleLink(String url) {
        this.url = url;
    }
}
