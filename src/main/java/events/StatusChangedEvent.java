package events;

/** Posted on the event bus: The featured content's status changed. */
public final class StatusChangedEvent {
}
