/*
 * Handles an OrderHelper dialog's button and cancel events. A click clears the helper's loading
 * state and completes it with false, while cancelling the dialog completes it with true. An
 * optional shared flag limits the click path to one run.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    public final OrderHelper host;

    public CancelDialogListener(OrderHelper host) {
        this.host = host;
    }

    public MutableRef<Boolean> flag;

    /** Cancel on the purchase confirmation; only the first of the dialog's listeners acts. */
    public CancelDialogListener(OrderHelper host, MutableRef<Boolean> flag) {
        this.host = host;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Without a flag (the one-argument constructor) every click acts; with one, only the first
        // listener to set it does.
        if (flag == null || !flag.value) {
            if (flag != null) {
                flag.value = true;
            }
            dialog.dismiss();
            host.loading = false;
            host.completeCallback(false);
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // The cancel path does not consult the flag and runs on each cancel event.
        host.completeCallback(true);
    }
}
