package events;

/** Posted on the event bus: The featured publications changed. */
public final class FeaturedChangedEvent {
}
