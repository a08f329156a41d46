package app.offline;

import java.util.ArrayList;

import comments.Comment;
import comments.CommentThread;
import ro.u_2;

public final class CommentThreadCreator implements uo.h_2 {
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
        return u_2.r(new CommentUpdateTask(
                this.isEdit,
                this.comment,
                this.text,
                this.attachments,
                this.commentsThread,
                offlineId
        ));
    }
}
