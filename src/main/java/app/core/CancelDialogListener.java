package app.core;

import android.content.DialogInterface;

public final class CancelDialogListener implements DialogInterface.OnCancelListener {
    public final OrderHelper host;

    public CancelDialogListener(OrderHelper host) {
        this.host = host;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling the dialog completes with true, while every button listener passes false.
        host.completeCallback(true);
    }
}
