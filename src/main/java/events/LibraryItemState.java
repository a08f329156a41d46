/*
 * A snapshot of a library issue's flags and progress that travels on EventBus.instance, and
 * observers subscribe through createProvider or its alias observe. Both constructors mark the
 * state active and visible. They copy flags into code and pageCount, and progress into error and
 * extra.
 */
package events;

import app.download.Issue;

import bus.EventBus;
import io.reactivex.Flowable;

public final class LibraryItemState {

    public final Issue item;

    public final int flags;

    public final Object progress;

    public boolean active;

    // The callers read the same values under these names too.
    public final int code;
    public final int pageCount;
    public final Object error;
    public final Object extra;
    public boolean visible;

    public static Flowable<LibraryItemState> createProvider() {
        // onBackpressureLatest drops intermediate states when a subscriber falls behind and keeps
        // only the newest one.
        return EventBus.instance.listen(LibraryItemState.class).onBackpressureLatest();
    }

    public static Flowable<LibraryItemState> observe() {
        return createProvider();
    }

    public LibraryItemState(Issue issue, int i, Object obj) {
        this.active = true;
        this.item = issue;
        this.flags = i;
        this.progress = obj;
        this.code = this.pageCount = i;
        this.error = this.extra = obj;
        this.visible = true;
    }

    public LibraryItemState(Issue issue) {
        this.active = true;
        this.item = issue;
        // The flags are read once here, so later changes to the issue's flags do not reach this
        // state.
        this.flags = issue.getFlags();
        this.progress = issue.getProgress();
        this.code = this.pageCount = this.flags;
        this.error = this.extra = this.progress;
        this.visible = true;
    }
}
