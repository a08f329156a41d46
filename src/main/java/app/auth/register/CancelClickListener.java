package app.auth.register;

import android.content.DialogInterface;

import app.core.BaseDialogController;
import app.core.MutableRef;

/**
 * "Cancel" of the device authorization dialog: the presenter's listener is told that the user gave
 * up.
 */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter owner;
    public final MutableRef<Boolean> retry;

    public CancelClickListener(AuthorizationPresenter owner, MutableRef<Boolean> retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        retry.value = Boolean.TRUE;
        dialog.dismiss();
        BaseDialogController.RetryListener listener = owner.retryListener;
        if (listener != null) {
            listener.onRetry();
        }
    }
}
