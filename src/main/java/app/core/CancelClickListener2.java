/*
 * Handles a dialog click by dismissing the dialog and completing the OrderHelper with false, at
 * most once. A shared boolean reference, which other listeners of the same dialog may also set,
 * guards this.
 */
package app.core;

import android.content.DialogInterface;

public final class CancelClickListener2 implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef state;

    public CancelClickListener2(OrderHelper owner, MutableRef state) {
        this.owner = owner;
        this.state = state;
    }

    /** The error dialog's OK (OrderHelper passes its lambda's kind): a listener of its own. */
    public CancelClickListener2(OrderHelper owner, int kind) {
        // The kind argument is not read; a fresh false flag means this listener guards only its
        // own clicks.
        this(owner, new MutableRef<>(false));
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MutableRef shutdownSignal = state;
        OrderHelper helper = owner;
        if (!(Boolean) shutdownSignal.value) {
            // The flag is set before dismissing, so later clicks become no-ops.
            shutdownSignal.value = true;
            dialog.dismiss();
            helper.completeCallback(false);
        }
    }
}
