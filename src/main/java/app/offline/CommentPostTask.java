/*
 * Queues a new comment, a reply, or a re-post of an unsent comment as a PostCommentAction, and
 * returns the offline action id. The parent given to the action is always the top of the thread
 * rather than the comment being answered. When parentComment is itself still unsent, its queued
 * row is overwritten instead of a new row being added.
 */
package app.offline;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.offline.action.PostCommentAction;
import comments.Comment;
import comments.CommentThread;
import offlineactions.OfflineActions;

public final class CommentPostTask implements Callable {
    public final CommentThreadRepository owner;
    public final boolean isReply;
    public final Comment parentComment;
    public final String method;
    public final CommentThread commentsThread;
    public final String text;
    public final ArrayList attachments;

    public CommentPostTask(CommentThreadRepository owner, boolean isReply, Comment parentComment, String method, CommentThread commentsThread, String text, ArrayList attachments) {
        this.owner = owner;
        this.isReply = isReply;
        this.parentComment = parentComment;
        this.method = method;
        this.commentsThread = commentsThread;
        this.text = text;
        this.attachments = attachments;
    }

    @Override
    public final Object call() {
        // A comment that exists only offline is re-posted by updating its pending action
        boolean isOfflineEdit = isReply && parentComment != null && parentComment.offlineId != null
                && parentComment.offlineId.longValue() != 0L;
        boolean hasParent;
        Comment parent;
        // The parent is resolved to the top-level comment. Replying to A, whose parent is null,
        // gives parent A and hasParent false. Replying to B, whose parent is A, gives parent A and
        // hasParent true.
        if (parentComment != null) {
            parent = parentComment.parent;
            hasParent = true;
            if (parent == null) {
                parent = parentComment;
                hasParent = false;
            }
        } else {
            hasParent = false;
            parent = null;
        }
        // A re-post always uses the PostComment method. If the comment is top-level, the action
        // has no parent, because the comment is itself being re-sent.
        String actionMethod = isOfflineEdit ? "PostComment" : method;
        Comment actionParent = (isOfflineEdit && !hasParent) ? null : parent;
        String publicationId = commentsThread.contentId;
        String articleId = commentsThread.articleId;
        String issueId = commentsThread.issueId;
        PostCommentAction offlineAction = new PostCommentAction(actionMethod, publicationId, actionParent, articleId, issueId, text, attachments);
        long offlineActionId;
        if (isOfflineEdit && parentComment != null) {
            owner.serviceManager.getDefaultService();
            Number number = parentComment.offlineId;
            long id = number.longValue();
            // The id is not looked up by service here; updateById overwrites the row with this id.
            offlineActionId = OfflineActions.updateById(offlineAction, id);
        } else {
            offlineActionId = OfflineActions.add(owner.serviceManager.getDefaultService(), offlineAction);
        }

        return offlineActionId;
    }
}
