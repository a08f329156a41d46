package app.selection;

import app.download.Issue;

/**
 * Posted on the event bus when the user ticks or unticks a library item while the library is in
 * selection mode: the issue and whether it is now selected.
 */
public final class SelectionEvent {
    public final Issue issue;
    public final boolean selected;

    public SelectionEvent(Issue issue, boolean selected) {
        this.issue = issue;
        this.selected = selected;
    }
}
