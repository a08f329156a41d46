package ui.textview;

import android.content.DialogInterface;

/** The text view's "processing" dialog was cancelled: the next wait shows a new one. */
public final class ProcessingCancelListener implements DialogInterface.OnCancelListener {
    public final TextViewDialog dialog;

    public ProcessingCancelListener(TextViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface d) {
        dialog.processingDialog = null;
    }
}
