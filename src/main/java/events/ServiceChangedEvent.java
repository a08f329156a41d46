package events;

/** Posted on the event bus: The current service changed. */
public final class ServiceChangedEvent {
}
