package events;

/** Posted on the event bus: The radio player's state changed. */
public final class RadioEvent {
}
