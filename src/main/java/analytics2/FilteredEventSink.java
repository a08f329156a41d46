/*
 * Forwards only bus events whose name is in the tracker's allowedEvents set, sending the tracker's
 * sink a bundle under code 2 that holds the name, possibly replaced by o0.h, under key "events".
 */
package analytics2;

import app.util.o0;

import android.os.Bundle;

public final class FilteredEventSink implements z7.a_2.a_3 {
    public final EventTracker tracker;

    public FilteredEventSink(EventTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void a(String category, String name, Bundle params, long timestamp) {
        if (!this.tracker.allowedEvents.contains(name)) {
            return;
        }

        Bundle bundle = new Bundle();
        // Report the mapped event name when one exists.
        String mapName = o0.h(name);
        if (mapName != null) {
            name = mapName;
        }
        bundle.putString("events", name);
        ((ma.d_2) this.tracker.sink).a(2, bundle);
    }
}
