/*
 * Handles the connection error dialog's cancel button: if no action of that dialog has been taken
 * yet, it marks the shared flag, dismisses the dialog and calls the dialog's retryListener, which
 * show() fills with the give-up action.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final MutableRef flag;
    public final ConnectionErrorDialog dialog;

    public CancelClickListener(MutableRef mutableRef, ConnectionErrorDialog connectionErrorDialog) {
        this.flag = mutableRef;
        this.dialog = connectionErrorDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        MutableRef mutableRef = this.flag;
        BaseDialogController connectionErrorDialog = this.dialog;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(mutableRef, "$flag");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(connectionErrorDialog, "this$0");
        Object t = mutableRef.value;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(t, "flag.value");
        // The flag is shared with the dialog's other listeners and starts false; setting it before
        // dismiss makes this button act at most once and lets the other listeners see the dialog
        // as handled.
        if (!((Boolean) t).booleanValue()) {
            mutableRef.value = Boolean.TRUE;
            dialogInterface.dismiss();
            BaseDialogController.RetryListener retryListener = connectionErrorDialog.retryListener;
            if (retryListener != null) {
                retryListener.onRetry();
            }
        }
    }
}
