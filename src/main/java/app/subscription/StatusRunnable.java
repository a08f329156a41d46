/*
 * Re-emits a Resource.copy$default copy of SubscriptionManager.subjectState's current value; sync
 * and update code posts the shared INSTANCE to the main handler so it runs there.
 */
package app.subscription;

import app.core.Resource;

import com.jakewharton.rxrelay2.BehaviorRelay;

public final class StatusRunnable implements Runnable {
    public static final StatusRunnable INSTANCE = new StatusRunnable();

    @Override
    public final void run() {
        BehaviorRelay subjectState = SubscriptionManager.subjectState;
        subjectState.accept(Resource.copy$default((Resource) subjectState.getValue(), null, false, 3, null));
    }
}
