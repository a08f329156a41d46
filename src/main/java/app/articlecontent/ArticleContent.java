package app.articlecontent;

import app.issue.IssuePage;
import loaders.ArticleLoader;

/**
 * A page of a downloaded issue as drawn from the issue's PDF: the loader that holds the PDF, the
 * page, and whether it is drawn in high quality or as a thumbnail.
 */
public final class ArticleContent {
    public final ArticleLoader loader;
    public final IssuePage page;
    public final boolean highQuality;
    public final boolean thumbnail;

    public ArticleContent(ArticleLoader loader, IssuePage page, boolean highQuality, boolean thumbnail) {
        this.loader = loader;
        this.page = page;
        this.highQuality = highQuality;
        this.thumbnail = thumbnail;
    }
}
