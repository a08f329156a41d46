package events;

import app.download.Issue;

import bus.EventBus;

public final class LibraryItemState {

    public final Issue item;

    public final int flags;

    public final Object progress;

    public boolean active;

    /**
     * Built on the event bus stream of LibraryItemState events.
     */
    public static ro.i<LibraryItemState> createProvider() {
        return new ap.x_2<>(EventBus.instance.listen(LibraryItemState.class));
    }

    public LibraryItemState(Issue issue, int i, Object obj) {
        this.active = true;
        this.item = issue;
        this.flags = i;
        this.progress = obj;
    }

    /**
     * Flags and progress are read from the issue once. Later changes to the issue are not
     * reflected.
     */
    public LibraryItemState(Issue issue) {
        this.active = true;
        this.item = issue;
        this.flags = issue.getFlags();
        this.progress = issue.getProgress();
    }
}
