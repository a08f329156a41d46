package core;

import android.content.DialogInterface;

import values.ValueHolder;

/** Retry after the account could not be checked: the check runs again. The shared flag tells the dialog's dismiss that a button answered. */
public final class RetryListener implements DialogInterface.OnClickListener {
    public final SubscriptionChecker checker;
    public final ValueHolder<Boolean> handled;

    public RetryListener(SubscriptionChecker checker, ValueHolder<Boolean> handled) {
        this.checker = checker;
        this.handled = handled;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        handled.value = Boolean.TRUE;
        checker.retry();
    }
}
