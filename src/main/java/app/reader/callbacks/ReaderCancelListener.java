/*
 * When the reader's dialog is cancelled, it dismisses the dialog and finishes the activity. If the
 * activity is already finishing, nothing is done.
 */
package app.reader.callbacks;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.documents.DocumentReaderActivity;

public final class ReaderCancelListener implements DialogInterface.OnCancelListener {
    public final DocumentReaderActivity activity;

    public ReaderCancelListener(DocumentReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        DocumentReaderActivity activity = this.activity;
        if (!activity.isFinishing()) {
            dialog.dismiss();
            activity.finish();
        }
    }
}
