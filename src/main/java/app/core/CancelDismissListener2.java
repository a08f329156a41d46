/*
 * On its first click only, dismisses the dialog, clears the controller's dialogShown and calls
 * proceed(false). Unlike the retry listeners, it does not check whether the activity is finishing.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelDismissListener2 implements DialogInterface.OnClickListener {
    public final OrderHelper controller;

    public final MutableRef flag;

    public CancelDismissListener2(OrderHelper controller, MutableRef mutableRef) {
        this.controller = controller;
        this.flag = mutableRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper controller = this.controller;
        MutableRef flag = this.flag;
        // Only the first click is handled
        if (!(Boolean) flag.value) {
            // The flag is set before acting, so a later click, or any listener sharing this ref,
            // does nothing. flag.value must hold a non-null Boolean or unboxing throws.
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            controller.dialogShown = false;
            controller.proceed(false);
        }
    }
}
