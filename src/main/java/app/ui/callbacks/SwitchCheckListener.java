/*
 * Reacts to the user toggling an order switch. It enables the view model, stores the new state in
 * the result's purchased and isChecked fields, refreshes the favorite, and sends the change to
 * SubscriptionManager with a DialogResultCallback.
 */
package app.ui.callbacks;

import android.widget.CompoundButton;

import app.library.DialogResultCallback;
import app.library.IssueDateViewModel;
import app.subscription.SubscriptionManager;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final /* synthetic */ OemOrderFragment owner;
    public final /* synthetic */ IssueDateViewModel viewModel;

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        OemOrderFragment owner2 = this.owner;
        IssueDateViewModel viewModel2 = this.viewModel;
        OemOrderFragment.Companion companion = OemOrderFragment.Companion;
        Intrinsics.checkNotNullParameter(owner2, "this$0");
        Intrinsics.checkNotNullParameter(viewModel2, "$vm");
        // Changes made while hasSavedState is true are skipped, such as when ResultConsumer2 sets
        // the switch in code, so they are not sent back to the subscription.
        if (!owner2.hasSavedState) {
            viewModel2.setEnabled(true);
            viewModel2.getResult().purchased = viewModel2.getResult().isChecked = isChecked;
            viewModel2.refreshFavorite();
            // isPaid is passed twice, as the second and the fourth arguments.
            SubscriptionManager.updateSubscription(viewModel2.getResult().cid, viewModel2.getResult().isPaid, viewModel2.getResult().isChecked, viewModel2.getResult().isPaid, viewModel2.getResult().service, new DialogResultCallback(viewModel2, isChecked));
        }
    }

    public SwitchCheckListener(OemOrderFragment oemOrderFragment, IssueDateViewModel issueDateViewModel) {
        this.owner = oemOrderFragment;
        this.viewModel = issueDateViewModel;
    }
}
