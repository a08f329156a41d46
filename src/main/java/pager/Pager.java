package pager;

import app.issue.IssuePage;

/** The readers' page picker: its listener is told the page the user picks. */
public final class Pager {

    public interface PageChangeListener {
        void onPageSelected(IssuePage page);
    }

    private Pager() {
    }
}
