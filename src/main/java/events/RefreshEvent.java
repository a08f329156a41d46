package events;

/** Posted on the event bus: A screen asks for its data to be loaded again. */
public final class RefreshEvent {
}
