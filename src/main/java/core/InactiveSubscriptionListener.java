package core;

import android.content.DialogInterface;

import values.ValueHolder;

/** The inactive subscription's OK: the content does not open. The shared flag tells the dialog's dismiss that a button answered. */
public final class InactiveSubscriptionListener implements DialogInterface.OnClickListener {
    public final SubscriptionChecker checker;
    public final ValueHolder<Boolean> handled;

    public InactiveSubscriptionListener(SubscriptionChecker checker, ValueHolder<Boolean> handled) {
        this.checker = checker;
        this.handled = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handled.value = Boolean.TRUE;
        checker.cancel();
    }
}
