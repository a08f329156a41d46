/*
 * Keeps the sink and, on construction, registers on the bus an EventLogger that sends through it.
 */
package analytics2;

public final class EventLoggerRegistrar {
    public final ja.a_2.b_2 sink;

    public EventLoggerRegistrar(z7.a_2 bus, ja.a_2.b_2 sink) {
        this.sink = sink;

        bus.b(new EventLogger(this));
    }
}
