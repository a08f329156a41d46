package app.auth.register;

import android.content.DialogInterface;

import app.core.BaseDialogController;
import app.core.MutableRef;

/**
 * An authorization dialog closed with back or outside: unless one of its buttons already acted on
 * the shared flag (null: no flag), the presenter's listener is told that the user gave up.
 */
public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final AuthorizationPresenter owner;
    public final MutableRef<Boolean> retry;

    public DialogCancelListener(AuthorizationPresenter owner, MutableRef<Boolean> retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (retry != null && Boolean.TRUE.equals(retry.value)) {
            return;
        }
        BaseDialogController.RetryListener listener = owner.retryListener;
        if (listener != null) {
            listener.onRetry();
        }
    }
}
