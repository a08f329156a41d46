package events;

/** Posted on the event bus: The books of the catalog changed. */
public final class BooksEvent {
}
