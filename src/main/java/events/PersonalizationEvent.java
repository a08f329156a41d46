package events;

/** Posted on the event bus: The user's personalization (interests, channels) changed. */
public final class PersonalizationEvent {
}
