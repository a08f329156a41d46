/*
 * When the progress dialog of a comments thread view is cancelled, clears the view's reference to
 * it, so the view no longer holds a dialog that is gone.
 */
package app.comments;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.seltanix.comments.BaseCommentsThreadView;

public final class CommentsCancelListener implements DialogInterface.OnCancelListener {
    public final BaseCommentsThreadView commentsView;

    public CommentsCancelListener(BaseCommentsThreadView baseCommentsThreadView) {
        this.commentsView = baseCommentsThreadView;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.commentsView.progressDialog = null;
    }
}
