package events;

/** Posted on the event bus: An account changed (signed in, out or updated). */
public final class AccountEvent {
}
