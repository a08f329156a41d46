package events;

/** Posted on the event bus: Accounts were added or removed. */
public final class ServiceListChanged {
}
