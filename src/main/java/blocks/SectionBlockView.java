package blocks;

import items.ArticleResult;

/**
 * A section heading row of an article flow: the section's title and the page it starts on.
 * It shows in the plain section cell (view type 1).
 */
public class SectionBlockView implements ArticleResult {
    public final String title;
    public final int pageNumber;

    public SectionBlockView(String title, int pageNumber) {
        this.title = title;
        this.pageNumber = pageNumber;
    }

    /** The section's first page (the page flow scrolls to the first section at or past a page). */
    public int getFirstPage() {
        return pageNumber;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public String getKey() {
        return "section:" + title + ":" + pageNumber;
    }

    @Override
    public long getItemId() {
        return getKey().hashCode();
    }
}
