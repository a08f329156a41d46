package core;

import android.content.DialogInterface;

import values.ValueHolder;

/**
 * Cancel after the account could not be checked: the content does not open. The shared flag tells the dialog's dismiss that a
 * button answered. The trial's Cancel and the inactive subscription's OK do the same (TrialCancelListener,
 * InactiveSubscriptionListener).
 */
public class RetryCancelListener implements DialogInterface.OnClickListener {
    public final SubscriptionChecker checker;
    public final ValueHolder<Boolean> handled;

    public RetryCancelListener(SubscriptionChecker checker, ValueHolder<Boolean> handled) {
        this.checker = checker;
        this.handled = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handled.value = Boolean.TRUE;
        checker.cancel();
    }
}
