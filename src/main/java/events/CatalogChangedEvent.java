package events;

/** Posted on the event bus: The catalog changed, so cached filtered lists are dropped. */
public final class CatalogChangedEvent {
}
