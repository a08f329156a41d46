package app.reading;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics2.ReadingEventTracker;
import app.analytics2.ViewEvent;

/**
 * Keeps the reading map of a screen: start() opens a reading span on the tracker, record() adds
 * a visibility event to it; pause()/resume() follow the screen, release() or clear() drop what is
 * pending.
 */
public final class ReadingMapHelper {
    public final ReadingEventTracker tracker;
    public final Object networkManager;
    public boolean running;

    public ReadingMapHelper(ReadingEventTracker tracker, Object networkManager) {
        this.tracker = tracker;
        this.networkManager = networkManager;
    }

    public void start() {
        running = true;
        if (tracker != null) {
            tracker.startTimestamp = now();
        }
    }

    public void record(ViewEvent event) {
        if (tracker != null && event != null && running) {
            tracker.pendingEvents.add(event);
            tracker.endTimestamp = now();
        }
    }

    public void pause() {
        running = false;
        if (tracker != null) {
            tracker.endTimestamp = now();
        }
    }

    public void resume() {
        start();
    }

    public void release() {
        running = false;
        clear();
    }

    public void clear() {
        if (tracker != null) {
            tracker.pendingEvents.clear();
        }
    }

    private String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
