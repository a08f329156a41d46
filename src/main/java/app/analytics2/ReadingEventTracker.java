package app.analytics2;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queues view events until they are sent. The shared static JSON objects are common to every
 * tracker and every clone.
 */
public final class ReadingEventTracker implements Cloneable {
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
    public final String trackerName;
    public final int capacity;
    public String startTimestamp, endTimestamp;
    public ConcurrentLinkedQueue<ViewEvent> pendingEvents;

    /** Shared device data for all data packets. */
    public static JsonObject sharedDeviceJson;
    /** Shared user data for all data packets. */
    public static JsonObject sharedUserJson;
    /** Shared session data for all data packets. */
    public static JsonObject sharedSessionJson;
    /** Shared event data for all data packets. */
    public static JsonObject sharedEventJson;

    /**
     * Class providing tracking capabilities for a certain reading state. <br>
     * A ReadingEventTracker is defined by a name.
     * Supports {@link #clone}
     *
     * @param trackerName  name for this tracker.
     * @param capacity  capacity of this tracker.
     */
    public ReadingEventTracker(String trackerName, int capacity) {
        this.trackerName = trackerName;
        this.capacity = capacity;
        this.pendingEvents = new ConcurrentLinkedQueue<>();
    }

    @Override
    public final ReadingEventTracker clone() {
        try {
            // The shallow copy shares dateFormat and the name with the original. Only the queue is
            // copied, so events added to either one afterwards stay separate.
            final ReadingEventTracker clone = (ReadingEventTracker) super.clone();
            clone.pendingEvents = new ConcurrentLinkedQueue<>(this.pendingEvents);
            return clone;
        } catch (CloneNotSupportedException e) {
            timber.log.Timber.e(e);
            return null;
        }
    }

    /**
     * Determines if the {@link #pendingEvents} are ready to be sent. <br>
     * Is true only when queue is not empty and events have data.
     * @return true if queue of pending events is ready, false otherwise.
     */
    public final boolean isReadyToSend() {
        // An empty queue is never ready, and one event without data blocks the whole batch. For
        // example, three events where one has no data give false.
        boolean ready = pendingEvents.size() > 0;
        for (ViewEvent event : pendingEvents) {
            ready &= event.hasData();
        }
        return ready;
    }
}
