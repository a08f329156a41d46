package pages;

/** The page state of an open issue: how many pages are known (the dialogs of the reader read it). */
public final class PageState {
    public static int count;

    private PageState() {
    }
}
