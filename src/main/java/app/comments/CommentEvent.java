package app.comments;

/** Posted on the event bus when the comments of an article change outside the open thread view; the view reloads its thread. */
public final class CommentEvent {
    public final String articleId;

    public CommentEvent(String articleId) {
        this.articleId = articleId;
    }
}
