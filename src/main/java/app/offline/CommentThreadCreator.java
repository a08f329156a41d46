package app.offline;

import java.util.ArrayList;

import comments.Comment;
import comments.CommentThread;
import io.reactivex.Single;

/**
 * Maps the id of a queued comment action to a Single that applies the same change to the in-memory
 * thread. Returning a Single fits a flatMap after the action has been stored. The
 * CommentUpdateTask runs when that Single is subscribed.
 */
public final class CommentThreadCreator implements io.reactivex.functions.Function {
    public final CommentThreadRepository owner;
    public final boolean isEdit;
    public final Comment comment;
    public final String text;
    public final ArrayList attachments;
    public final CommentThread commentsThread;

    public CommentThreadCreator(CommentThreadRepository owner, boolean isEdit, Comment comment, String text, ArrayList attachments, CommentThread commentsThread) {
        this.owner = owner;
        this.isEdit = isEdit;
        this.comment = comment;
        this.text = text;
        this.attachments = attachments;
        this.commentsThread = commentsThread;
    }

    @Override
    public final Object apply(Object o) {
        Long offlineId = (Long) o;
        return Single.fromCallable(new CommentUpdateTask(
                this.isEdit,
                this.comment,
                this.text,
                this.attachments,
                this.commentsThread,
                offlineId
        ));
    }
}
