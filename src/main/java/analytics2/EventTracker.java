/*
 * Registers a FilteredEventSink on the bus and owns the name set it checks; that set starts empty,
 * so nothing is forwarded until names are added.
 */
package analytics2;

import java.util.HashSet;

public final class EventTracker {
    public final ja.a_2.b_2 sink;
    public final HashSet<String> allowedEvents;

    public EventTracker(z7.a_2 bus, ja.a_2.b_2 sink) {
        this.sink = sink;

        bus.b(new FilteredEventSink(this));

        this.allowedEvents = new HashSet<String>();
    }
}
