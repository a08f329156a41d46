package events;

/** Posted on the event bus: A thumbnail finished downloading, so thumbnails showing it refresh. */
public final class ThumbnailEvent {
}
