package app.offline;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.social.UserSummary;
import comments.Comment;
import comments.CommentThread;
import dates.DateFormats;

/**
 * Applies a comment change to an in-memory thread after the matching offline action has been
 * stored. For an edit, the given comment is changed in place; a null comment leaves the thread as
 * it is. For a new comment, an unsent Comment is built under the current user and placed in the
 * thread's list and its id map. The same thread object is returned.
 */
public final class CommentUpdateTask implements Callable {
    public final boolean isEdit;
    public final Comment comment;
    public final String text;
    public final ArrayList attachments;
    public final CommentThread commentsThread;
    public final Long offlineId;

    public CommentUpdateTask(boolean isEdit, Comment comment, String text, ArrayList attachments, CommentThread commentsThread, Long offlineId) {
        this.isEdit = isEdit;
        this.comment = comment;
        this.text = text;
        this.attachments = attachments;
        this.commentsThread = commentsThread;
        this.offlineId = offlineId;
    }

    @Override
    public final Object call() {
        boolean isEdit = this.isEdit;
        Comment comment = this.comment;
        String text = this.text;
        ArrayList attachments = this.attachments;
        CommentThread commentsThread = this.commentsThread;
        Long offlineId = this.offlineId;

        if (isEdit) {
            if (comment != null) {
                comment.text = text;
                comment.attachments = attachments;
            }
        } else {
            Service service = commentsThread.service;
            String nickname = commentsThread.nickname;
            Comment newcomment = new Comment();
            newcomment.parent = comment;
            newcomment.text = text;
            newcomment.attachments = attachments;
            UserInfo userInfo = service.userInfo;
            // Without user info, the service's display URL becomes the owner id.
            String userId = userInfo != null ? userInfo.userId : service.getDisplayUrl();
            newcomment.owner = new UserSummary(userId, nickname);
            newcomment.syncTime = service.syncTime;
            // The comment is marked with remote id -1 and the queued action's id, which
            // CommentDeleteTask and CommentPostTask later use to find its row.
            newcomment.remoteId = -1L;
            newcomment.offlineId = offlineId;
            String postId = newcomment.postId;
            SimpleDateFormat dateFormat = DateFormats.DEFAULT;
            // A new Comment normally has no postId, so the map key becomes the offline id. That
            // key lets later offline replies find their parent.
            if (TextUtils.isEmpty(postId)) {
                postId = String.valueOf(newcomment.offlineId);
            } else {
                postId = newcomment.postId;
            }

            // A reply is added under its parent, and then the top-level list is rebuilt from the
            // map so the order stays as the map gives it. A top-level comment is simply appended.
            if (comment != null) {
                commentsThread.commentsById.put(postId, newcomment);
                comment.addReply(newcomment);
                commentsThread.comments = new ArrayList<>(commentsThread.commentsById.size());
                for (Comment item : commentsThread.commentsById.values()) {
                    if (!commentsThread.comments.contains(item)) {
                        commentsThread.addComment(item);
                    }
                }
            } else {
                commentsThread.comments.add(newcomment);
                commentsThread.commentsById.put(postId, newcomment);
            }
            // The count rises by one for replies and top-level comments alike.
            commentsThread.commentsCount++;
        }
        return commentsThread;
    }
}
