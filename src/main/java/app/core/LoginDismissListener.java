/*
 * On its first click only, dismisses the dialog, clears dialogShown and starts the controller's
 * login(), unless the activity is finishing.
 */
package app.core;

import android.content.DialogInterface;

public final class LoginDismissListener implements DialogInterface.OnClickListener {
    public final OrderHelper controller;

    public final MutableRef flag;

    public LoginDismissListener(OrderHelper controller, MutableRef flag) {
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper controller = this.controller;
        MutableRef flag = this.flag;
        // Only the first click is handled
        if (!(Boolean) flag.value) {
            // The flag is set even when the activity is finishing, so the click is used up and a
            // later one does nothing. flag.value must start as a non-null Boolean.
            flag.value = Boolean.TRUE;
            if (!controller.activity.isFinishing()) {
                dialogInterface.dismiss();
                controller.dialogShown = false;
                controller.login();
            }
        }
    }
}
