/*
 * Handles a dialog button: it marks the shared retry flag, closes the dialog and starts the
 * presenter's authorization again.
 */
package app.auth.register;

import android.content.DialogInterface;

import app.core.MutableRef;

/**
 * "Retry" of the device authorization dialog: the authorization starts again.
 */
public final class RetryClickListener implements DialogInterface.OnClickListener {
    public final AuthorizationPresenter owner;
    public final MutableRef<Boolean> retry;

    public RetryClickListener(AuthorizationPresenter owner, MutableRef<Boolean> retry) {
        this.owner = owner;
        this.retry = retry;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The TRUE flag tells DialogCancelListener that a button already acted, so it doesn't also
        // report that the user gave up.
        retry.value = Boolean.TRUE;
        dialog.dismiss();
        owner.authorize();
    }
}
