/*
 * Wraps a call to SubscriptionsViewModel.subscribe for one subscription so that an error dialog's
 * retry action can rerun the whole subscribe flow.
 */
package app.subscriptions;

import ixnotor.IxnoTorSubscription;

public final class SubscribeRunnable implements Runnable {

    public final SubscriptionsViewModel viewModel;
    public final IxnoTorSubscription subscription;

    public SubscribeRunnable(SubscriptionsViewModel viewModel, IxnoTorSubscription subscription) {
        this.viewModel = viewModel;
        this.subscription = subscription;
    }

    @Override
    public final void run() {
        viewModel.subscribe(subscription);
    }
}
