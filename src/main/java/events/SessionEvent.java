package events;

/** Posted on the event bus: The user's session changed (signed in, out or renewed). */
public final class SessionEvent {
}
