/*
 * Click handler that, on its first run for its flag, closes the dialog, clears the owner's loading
 * mark and reports a cancel through completeCallback(true).
 */
package app.core;

import android.content.DialogInterface;

/** Cancel on the authorization dialog; only the first of the dialog's listeners acts. */
public final class AuthorizationDismissListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef<Boolean> flag;

    public AuthorizationDismissListener(OrderHelper owner, MutableRef<Boolean> flag) {
        this.owner = owner;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Once set, the flag makes every later call with this ref do nothing.
        if (!flag.value) {
            flag.value = true;
            dialog.dismiss();
            owner.loading = false;
            owner.completeCallback(true);
        }
    }
}
