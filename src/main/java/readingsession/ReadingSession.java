package readingsession;

import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.analytics2.ReadingEventTracker;
import app.analytics2.ViewEvent;
import app.tracking.AnalyticsService;
import readingmap.ScreenInfo;

/**
 * Measures the reading of one screen: the current view event (what is on screen) collects the time
 * the screen is in front (between resume and pause); commit() queues it in the screen's tracker and
 * tells the analytics service.
 */
public final class ReadingSession {
    public final ScreenInfo screen;
    public final AnalyticsService analytics;
    public final ReadingEventTracker tracker;
    public ViewEvent event;
    private long startedAt;
    private long resumedAt;
    private boolean active;

    public ReadingSession(ScreenInfo screen, AnalyticsService analytics) {
        this.screen = screen;
        this.analytics = analytics;
        this.tracker = new ReadingEventTracker(screen.name, screen.capacity);
    }

    /** A new event starts; time read from now on counts for it. */
    public void setEvent(ViewEvent event) {
        this.event = event;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        event.startTime = format.format(new Date());
        startedAt = SystemClock.elapsedRealtime();
        if (active) {
            resumedAt = startedAt;
        }
    }

    public void resume() {
        if (!active) {
            active = true;
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public void pause() {
        if (active) {
            active = false;
            if (event != null) {
                event.readingDuration += SystemClock.elapsedRealtime() - Math.max(resumedAt, startedAt);
            }
        }
    }

    /** Queues the current event once it holds data. */
    public void commit() {
        ViewEvent current = event;
        if (current == null) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        if (active) {
            current.readingDuration += now - Math.max(resumedAt, startedAt);
            resumedAt = now;
        }
        current.duration = now - startedAt;
        if (current.hasData()) {
            tracker.pendingEvents.add(current);
            if (analytics != null) {
                analytics.trackEvent(screen.name);
            }
        }
        event = null;
    }

    public void close() {
        commit();
        active = false;
    }
}
