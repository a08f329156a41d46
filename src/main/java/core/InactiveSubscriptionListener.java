package core;

import values.ValueHolder;

/** The inactive subscription's OK: the content does not open (as RetryCancelListener). */
public final class InactiveSubscriptionListener extends RetryCancelListener {
    public InactiveSubscriptionListener(SubscriptionChecker checker, ValueHolder<Boolean> handled) {
        super(checker, handled);
    }
}
