package events;

/** Posted on the event bus: The publications hub should load its sections again. */
public final class HubRefreshEvent {
}
