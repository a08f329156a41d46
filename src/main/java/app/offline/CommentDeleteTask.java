/*
 * Deletes a comment offline. A comment with a non-zero offlineId has not been sent yet, so its
 * queued row is simply removed. A comment with a null or zero offlineId already exists on the
 * server, so a CommentAction naming its post is queued instead.
 */
package app.offline;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;

import java.text.SimpleDateFormat;

import app.offline.action.CommentAction;
import app.offline2.OfflineActionDbAdapter;
import comments.Comment;
import dates.DateFormats;
import offlineactions.OfflineActions;

public final class CommentDeleteTask implements io.reactivex.functions.Action {
    public final Comment comment;
    public final Service service;
    public final String contentId;
    public final String issueId;

    public CommentDeleteTask(Comment comment, Service service, String contentId, String issueId) {
        this.comment = comment;
        this.service = service;
        this.contentId = contentId;
        this.issueId = issueId;
    }

    @Override
    public final void run() {
        Comment comment = this.comment;
        Service service = this.service;
        String contentId = this.contentId;
        String issueId = this.issueId;

        Long offlineId = comment.offlineId;

        if (offlineId == null || offlineId == 0) {
            String postId = comment.postId;
            SimpleDateFormat dateFormat = DateFormats.DEFAULT;
            // A synced comment without a postId cannot be named in the action, so nothing is
            // queued for it.
            if (!TextUtils.isEmpty(postId)) {
                postId = comment.postId;
                OfflineActions.add(service, new CommentAction(contentId, issueId, postId));
            }
        } else {
            OfflineActionDbAdapter.deleteAction(service, offlineId);
        }
    }
}
