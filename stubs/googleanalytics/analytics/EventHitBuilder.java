package analytics;

/** Stand-in for Google Analytics' event hit builder (see HitBuilder). */
public class EventHitBuilder extends HitBuilder {
    public EventHitBuilder() {
        set("&t", "event");
    }
}
