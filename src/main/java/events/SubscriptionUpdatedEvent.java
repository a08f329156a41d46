package events;

/** Posted on the event bus: The user's subscription was loaded anew. */
public final class SubscriptionUpdatedEvent {
}
