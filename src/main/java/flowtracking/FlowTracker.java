package flowtracking;

import app.analytics2.ReadingEventTracker;

/** Tracks the reading of a flow screen's articles (the "Articles" reading events). */
public final class FlowTracker {
    public final ReadingEventTracker tracker;

    public FlowTracker(ReadingEventTracker tracker) {
        this.tracker = tracker;
    }
}
