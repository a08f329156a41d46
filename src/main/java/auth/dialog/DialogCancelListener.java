/*
 * Forwards cancellation of the auth dialog's progress dialog to that dialog's callback as
 * onCancel, and does nothing when the callback is null.
 */
package auth.dialog;

import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final AuthDialog dialog;

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        AuthDialog owner = this.dialog;
        final AuthDialog.AuthCallback authCallback = owner.listener;
        if(authCallback != null) {
            authCallback.onCancel();
        }
    }

    public DialogCancelListener(AuthDialog authDialog) {
        this.dialog = authDialog;
    }
}
