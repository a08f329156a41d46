package tracking;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the attribution-tracking SDK's client (an outside install/revenue attribution
 * service that can't be reached here). One client per process, created with the app key; it keeps
 * its settings and the events it was given in memory instead of sending them.
 */
public class TrackingClient {
    public static TrackingClient instance;

    public final Context context;
    public final String key;
    public String userId;
    public String currencyCode;
    public boolean trackingEnabled;
    public boolean sessionTrackingEnabled;
    public boolean initialized;
    public boolean started;
    public final List<String> events = new ArrayList<>();

    public TrackingClient(Context context, String key) {
        this.context = context;
        this.key = key;
    }

    public static TrackingClient getInstance() {
        return instance;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void initialize() {
        initialized = true;
    }

    public void startTracking() {
        started = initialized;
    }

    public void trackEvent(String name) {
        if (trackingEnabled && started) events.add(name);
    }

    /** An event with its properties: kept (by name) like trackEvent. */
    public void track(String name, java.util.Map<String, ?> properties) {
        trackEvent(name);
    }

    /** Sends the kept events: nothing to send to here. */
    public void flush() {
    }
}
