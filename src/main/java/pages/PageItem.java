package pages;

import bookmarks.BookmarkPage;

/**
 * A page of a page set as the page strip shows it: the issue it comes from, the date shown under
 * the set, and what the page image is requested with (issue id, layer, resolution, format and the
 * page's own size).
 */
public class PageItem extends BookmarkPage {
    public String issueId;
    public String issueTitle;
    /** The date shown for the set. */
    public String date;
    public String layerId;
    public int resolution;
    public Integer imageFormat;
    public int pageWidth;
    public int pageHeight;
    public int thumbnailWidth;

    public int getPageHeight() {
        return pageHeight;
    }
}
