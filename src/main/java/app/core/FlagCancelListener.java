/*
 * Cancelling the owner's connection error dialog dismisses it and asks the owner's retry listener,
 * if one is set, to retry.
 */
package app.core;

import android.content.DialogInterface;

public final class FlagCancelListener implements DialogInterface.OnCancelListener {
    public final MutableRef flag;
    public final ConnectionErrorDialog owner;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        MutableRef flagRef = this.flag;
        BaseDialogController controller = this.owner;

        Object value = flagRef.value;

        boolean userInteracted = (Boolean) value;
        // The shared flag must hold a Boolean. The first cancel sets it to TRUE, so any later
        // cancel, or another listener sharing the flag, does nothing.
        if (!userInteracted) {
            flagRef.value = Boolean.TRUE;
            dialogInterface.dismiss();
            BaseDialogController.RetryListener listener = controller.retryListener;
            if (listener != null) {
                listener.onRetry();
            }
        }
    }

    public FlagCancelListener(MutableRef flag, ConnectionErrorDialog owner) {
        this.flag = flag;
        this.owner = owner;
    }
}
