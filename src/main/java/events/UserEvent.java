package events;

/** Posted on the event bus: The signed-in user's details changed. */
public final class UserEvent {
}
