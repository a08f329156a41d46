package analytics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics2.ReadingEventTracker;
import app.analytics2.ViewEvent;
import session.SessionStore;

/**
 * Counts what a screen shows (an article's impressions in the article details view): each shown
 * item goes to the tracker's pending events, with the span's first and last times; release()
 * drops what is still pending when the view goes away.
 */
public final class ImpressionTracker {
    public final ReadingEventTracker tracker;
    public final SessionStore sessionStore;
    /** Off while the view is not the one on screen (the article pager stops the outgoing one). */
    private boolean tracking = true;

    public ImpressionTracker(ReadingEventTracker tracker, SessionStore sessionStore) {
        this.tracker = tracker;
        this.sessionStore = sessionStore;
    }

    public void track(ViewEvent event) {
        if (event == null || !tracking) {
            return;
        }
        String now = now();
        if (tracker.pendingEvents.isEmpty()) {
            tracker.startTimestamp = now;
        }
        tracker.pendingEvents.add(event);
        tracker.endTimestamp = now;
    }

    public void startTracking() {
        tracking = true;
    }

    public void stopTracking() {
        tracking = false;
    }

    public void release() {
        tracker.pendingEvents.clear();
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
