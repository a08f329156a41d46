package app.subscription;

import java.util.List;

import app.core.Resource;
import ixnotor.IxnoTorSubscription;

/** Publishes the auto-delivery list just read from the local table in subjectState (posted to the main thread). */
public final class SubscriptionsLoadedAction implements Runnable {
    public final List<IxnoTorSubscription> subscriptions;

    public SubscriptionsLoadedAction(List<IxnoTorSubscription> subscriptions) {
        this.subscriptions = subscriptions;
    }

    @Override
    public final void run() {
        SubscriptionManager.subjectState.accept(new Resource.SuccessState<>(subscriptions, false));
    }
}
