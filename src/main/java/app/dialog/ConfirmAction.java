/*
 * Cancel listener that subscribes the held subscription item through the owning fragment's
 * SubscriptionsViewModel when the dialog it is attached to is cancelled.
 */
package app.dialog;

import app.core.BaseDialogController;
import app.subscriptions.SubscriptionsViewModel;

import ixnotor.IxnoTorSubscription;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmAction implements BaseDialogController.CancelListener {

    public final IxnoTorSubscription item;
    public final IxnoTorFragment owner;
    public ConfirmAction(final IxnoTorFragment fragment, final IxnoTorSubscription sub) {
        // Both references are kept until the cancel fires, so the fragment and the item stay
        // reachable as long as the dialog holds this listener.
        this.owner = fragment;
        this.item = sub;
    }

    @Override
    public final void onCancel() {
        final IxnoTorFragment fragment = this.owner;
        final IxnoTorSubscription item = this.item;
        int n = IxnoTorFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullParameter(item, "$item");
        final SubscriptionsViewModel viewModel = fragment.viewModel;
        // The fragment's viewModel must be set before the cancel fires. If it is null, a Kotlin
        // uninitialized-property exception is thrown and nothing is subscribed.
        if (viewModel != null) {
            viewModel.subscribe(item);
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
