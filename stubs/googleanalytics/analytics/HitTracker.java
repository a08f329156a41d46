package analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for a Google Analytics tracker (one tracking id): it keeps the hits it is given, with
 * the values set on the tracker itself, instead of sending them.
 */
public class HitTracker {
    public final String trackingId;
    public final Map<String, String> values = new HashMap<>();
    public final List<Map<String, String>> hits = new ArrayList<>();
    public boolean active;

    public HitTracker(Object services, String trackingId) {
        this.trackingId = trackingId;
    }

    public void initialize() {
        values.put("&tid", trackingId);
    }

    public void set(String key, String value) {
        values.put(key, value);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(values);
        all.putAll(hit);
        hits.add(all);
    }
}
