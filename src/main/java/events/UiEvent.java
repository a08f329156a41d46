package events;

/** Posted on the event bus: A screen asks the hub to update its view. */
public final class UiEvent {
}
