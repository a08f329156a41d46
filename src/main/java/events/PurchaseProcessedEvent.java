package events;

/** Posted on the event bus: A purchase was processed by the server. */
public final class PurchaseProcessedEvent {
}
