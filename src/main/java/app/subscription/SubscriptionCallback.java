package app.subscription;

import app.autotranslate.AutoTranslateStateMonitor;

import io.reactivex.functions.Consumer;

/**
 * Receives a freshly loaded subscription state (the loader has already stored it on the service);
 * kind selects what the target does with it: 4 = the auto-translate monitor re-evaluates whether
 * translation is allowed.
 */
public final class SubscriptionCallback implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public SubscriptionCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void accept(Object state) {
        if (kind == 4) {
            ((AutoTranslateStateMonitor) target).updateAutoTranslateState();
        }
    }
}
