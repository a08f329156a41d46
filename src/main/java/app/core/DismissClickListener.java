/*
 * Handles a dialog click on the first click among listeners sharing its flag. It dismisses the
 * dialog and completes the OrderHelper with false.
 */
package app.core;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef state;

    public DismissClickListener(OrderHelper owner, MutableRef state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MutableRef shutdownSignal = state;
        OrderHelper helper = owner;
        // The flag must hold a Boolean, since its raw value is cast and unboxed.
        if (!(Boolean) shutdownSignal.value) {
            shutdownSignal.value = true;
            dialog.dismiss();
            helper.completeCallback(false);
        }
    }
}
