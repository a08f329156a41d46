/*
 * Same steps as RetryDismissListener. On the first click only, and only while the activity is not
 * finishing, it dismisses the dialog, clears dialogShown and calls proceed(false).
 */
package app.core;

import android.content.DialogInterface;

public final class RetryDismissListener2 implements DialogInterface.OnClickListener {
    public final OrderHelper controller;

    public final MutableRef flag;

    public RetryDismissListener2(OrderHelper controller, MutableRef mutableRef) {
        this.controller = controller;
        this.flag = mutableRef;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper controller = this.controller;
        MutableRef flag = this.flag;
        // Only the first click is handled
        if (!(Boolean) flag.value) {
            // The flag is marked before the finishing check, so the click counts as handled even
            // when nothing else runs.
            flag.value = Boolean.TRUE;
            if (!controller.activity.isFinishing()) {
                dialogInterface.dismiss();
                controller.dialogShown = false;
                controller.proceed(false);
            }
        }
    }
}
