package articlelinks;

import app.issue.ArticleMedia;

/** A media item of an article that stands for a link: a tap opens the link's page. */
public class ArticleLinkMedia extends ArticleMedia {
    public final ArticleLink link;

    public ArticleLinkMedia(ArticleLink link) {
        this.link = link;
        this.url = link.url;
    }
}
