package comments;

/** Posted on the event bus: the comments of an article changed. */
public final class CommentsChangedEvent {
}
