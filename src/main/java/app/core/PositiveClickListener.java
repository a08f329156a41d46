/*
 * Handles a dialog click once per shared flag, and only while the helper's activity is not
 * finishing. It dismisses the dialog, clears the helper's loading state and completes it with
 * false.
 */
package app.core;

import android.content.DialogInterface;

public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final MutableRef state;

    public PositiveClickListener(OrderHelper owner, MutableRef state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        MutableRef shutdownSignal = state;
        OrderHelper helper = owner;
        // While the activity is finishing the click does nothing and leaves the flag unset, so
        // another listener may still act.
        if (!(Boolean) shutdownSignal.value && !helper.activity.isFinishing()) {
            shutdownSignal.value = true;
            dialog.dismiss();
            helper.loading = false;
            helper.completeCallback(false);
        }
    }
}
