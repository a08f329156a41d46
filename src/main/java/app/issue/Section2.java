package app.issue;

/** A run of pages under one section name (as the page list groups them): its first and last page, and whether the current page is in it. */
public final class Section2 {
    public final IssuePage firstPage;
    public IssuePage lastPage;
    public boolean selected;

    public Section2(IssuePage page) {
        this.firstPage = page;
        this.lastPage = page;
    }
}
