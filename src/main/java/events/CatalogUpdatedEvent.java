package events;

/** Posted on the event bus: A service's catalog was updated. */
public final class CatalogUpdatedEvent {
}
