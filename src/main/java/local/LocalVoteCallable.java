/*
 * Applies a vote to the comment in memory and queues it for the service as an offline comment
 * action; the same update object is returned so the caller can redraw.
 */
package local;

import adapters.AdBlockHolder;
import app.offline.action.CommentAction;
import com.evsanor.pressreader.android.core.Service;
import comments.Comment;
import java.util.concurrent.Callable;
import offlineactions.OfflineActions;

/**
 * A comment vote made offline: counted on the comment at once and queued for the server
 * (a comment action whose payload carries the vote).
 */
public final class LocalVoteCallable implements Callable<AdBlockHolder.CommentUpdate> {
    public final String issueId;
    public final AdBlockHolder.CommentUpdate info;
    public final Service service;

    public LocalVoteCallable(String issueId, AdBlockHolder.CommentUpdate info, Service service) {
        this.issueId = issueId;
        this.info = info;
        this.service = service;
    }

    @Override
    public AdBlockHolder.CommentUpdate call() {
        Comment comment = info.comment;
        // The old vote is taken out of the counts first, so switching from like to dislike moves
        // one count across.
        if (comment.userVote > 0) {
            comment.likes--;
        } else if (comment.userVote < 0) {
            comment.dislikes--;
        }
        // Repeating the same vote clears it: userVote 1 with vote 1 gives 0 and one like fewer.
        comment.userVote = comment.userVote == info.vote ? 0 : info.vote;
        if (comment.userVote > 0) {
            comment.likes++;
        } else if (comment.userVote < 0) {
            comment.dislikes++;
        }
        comment.likesCount = comment.likes;
        comment.dislikesCount = comment.dislikes;
        CommentAction action = new CommentAction(issueId, null, comment.id);
        // The queued vote is the result, which is 0 when the vote was cleared, not the button
        // pressed.
        action.payload.addProperty("vote", comment.userVote);
        OfflineActions.add(service, action);
        return info;
    }
}
