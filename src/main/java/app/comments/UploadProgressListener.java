/*
 * Holds the add-comment view and a bytesWritten counter; the comment image upload gives it to the
 * multipart request as its progress listener.
 */
package app.comments;

import com.evsanor.pressreader.android.reading.seltanix.comments.AddCommentView;

import app.upload.MultipartRequest;

public final class UploadProgressListener implements MultipartRequest.ProgressListener {
    public int bytesWritten;
    public final AddCommentView view;

    public UploadProgressListener(AddCommentView addCommentView) {
        this.view = addCommentView;
    }
}
