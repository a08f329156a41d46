package app.geometry;

/**
 * The layout of an article on its page as the reader's scroll view reports it: the page (by the
 * article's published title) and the bounds the article is set to (scale, rotation, page number).
 */
public final class PageGeometry {
    public final String pageId;
    public final int[] bounds;

    public PageGeometry(String pageId, int[] bounds) {
        this.pageId = pageId;
        this.bounds = bounds;
    }
}
