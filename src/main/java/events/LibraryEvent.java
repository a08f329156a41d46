package events;

/** Posted on the event bus: The library's content changed. */
public final class LibraryEvent {
}
