package events;

/** Posted on the event bus: The reader's state changed, so open readers reload. */
public final class StateChangedEvent {
}
