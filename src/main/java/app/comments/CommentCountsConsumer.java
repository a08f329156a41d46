/*
 * Receives fresh like, dislike and reply counts for one comment as an int array, writes them onto
 * that comment and redraws its row in the thread view. The progress indicator is dismissed first,
 * then the counts are copied, and only then is updateCommentItem called, so the redrawn row shows
 * the new values.
 */
package app.comments;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

import java.util.Objects;

import adapters.AdBlockHolder;
import comments.Comment;

public final class CommentCountsConsumer implements io.reactivex.functions.Consumer {
    public final AdBlockHolder.CommentUpdate result;
    public final BaseCommentsThreadView view;

    public CommentCountsConsumer(BaseCommentsThreadView baseCommentsThreadView, AdBlockHolder.CommentUpdate commentItem) {
        this.view = baseCommentsThreadView;
        this.result = commentItem;
    }

    @Override
    public final void accept(Object obj) {
        BaseCommentsThreadView baseCommentsThreadView = this.view;
        AdBlockHolder.CommentUpdate commentItem = this.result;
        // The array must hold at least three entries in the order likes, dislikes, replies; for
        // example {4, 1, 2} gives 4 likes, 1 dislike and 2 replies, and a shorter array throws.
        int[] iArr = (int[]) obj;
        int i = BaseCommentsThreadView.initialState;
        baseCommentsThreadView.dismissProgress();
        Comment comment = commentItem.comment;
        // A null comment throws NullPointerException here, after the progress is dismissed but
        // before any count is written.
        Objects.requireNonNull(comment);
        int likesCount = iArr[0];
        int dislikesCount = iArr[1];
        int repliesCount = iArr[2];
        comment.likesCount = likesCount;
        comment.dislikesCount = dislikesCount;
        comment.repliesCount = repliesCount;
        baseCommentsThreadView.updateCommentItem(commentItem);
    }
}
