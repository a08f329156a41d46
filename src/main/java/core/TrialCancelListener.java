package core;

import values.ValueHolder;

/** The trial's Cancel: the content does not open (as RetryCancelListener). */
public final class TrialCancelListener extends RetryCancelListener {
    public TrialCancelListener(SubscriptionChecker checker, ValueHolder<Boolean> handled) {
        super(checker, handled);
    }
}
