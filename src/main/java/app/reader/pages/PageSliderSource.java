package app.reader.pages;

import document.items.DocumentItem;

/**
 * What the reader's page popup (app.pager.Pager) shows for a document: its title for the masthead
 * and its page count. Built by the toolbar's PageSlider button from the open document.
 */
public final class PageSliderSource {
    public final DocumentItem document;

    public PageSliderSource(DocumentItem document) {
        this.document = document;
    }

    /** The masthead text: the document's title ("" when it has none). */
    public String getTitle() {
        String title = document.getTitle();
        return title != null ? title : "";
    }

    public int getPageCount() {
        return document.getPageCount();
    }
}
