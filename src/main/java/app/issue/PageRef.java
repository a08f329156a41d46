/*
 * Refers to a page by numeric id and holds a settable bounds rect.
 */
package app.issue;

public final class PageRef {
    public LayoutRect bounds;

    public final int id;

    public PageRef(int id) {
        this.id = id;
    }
}
