/*
 * On its first click only, dismisses the dialog and reopens the issue through openIssue(). It
 * checks neither whether the activity is finishing nor clears dialogShown, unlike the other
 * dismiss listeners.
 */
package app.core;

import android.content.DialogInterface;

public final class OfflineDismissListener implements DialogInterface.OnClickListener {
    public final OrderHelper controller;

    public final MutableRef flag;

    public OfflineDismissListener(OrderHelper controller, MutableRef flag) {
        this.controller = controller;
        this.flag = flag;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        OrderHelper controller = this.controller;
        MutableRef flag = this.flag;
        // Only the first click is handled
        if (!(Boolean) flag.value) {
            flag.value = Boolean.TRUE;
            dialogInterface.dismiss();
            controller.openIssue();
        }
    }
}
