package events;

/** Posted on the event bus: A library sync finished. */
public final class SyncEvent {
}
