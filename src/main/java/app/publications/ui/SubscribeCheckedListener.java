/*
 * Switch listener that turns user toggles into subscription updates. While the shared flag is set
 * it ignores changes, so setChecked calls from SwitchCheckedObserver send no requests. Otherwise
 * it marks issues as loading, stores the new state on the pending order, refreshes the favorite
 * status and calls SubscriptionManager with a DownloadCallback.
 */
package app.publications.ui;

import android.widget.CompoundButton;

import app.core.OrderHelper;
import app.home2.DownloadCallback;
import app.home2.PublicationViewModel;
import app.subscription.SubscriptionManager;

import java.util.Collection;
import kotlin.jvm.internal.Ref;

public final class SubscribeCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final Ref.BooleanRef isProgrammaticChange;
    public final PublicationViewModel viewModel;

    public SubscribeCheckedListener(Ref.BooleanRef booleanRef, PublicationViewModel publicationViewModel) {
        this.isProgrammaticChange = booleanRef;
        this.viewModel = publicationViewModel;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        Ref.BooleanRef isProgrammaticChange = this.isProgrammaticChange;
        PublicationViewModel viewModel = this.viewModel;
        if (!isProgrammaticChange.element) {
            boolean hasNewspapers;
            Collection newspapers = viewModel.newspapers.getValue();
            // hasNewspapers is false for a null or empty collection.
            if (newspapers == null || newspapers.isEmpty()) {
                hasNewspapers = false;
            } else {
                hasNewspapers = true;
            }
            viewModel.isLoadingIssues.setValue(Boolean.TRUE);
            OrderHelper.OrderState currentOrderState = viewModel.pendingRequest;
            // Without a pending order nothing is sent.
            if (currentOrderState != null) {
                currentOrderState.purchased = isChecked;
                viewModel.updateFavoriteStatus();
                // The second argument is true only when unchecking while newspapers exist; e.g.
                // unchecked with three newspapers gives true, checked gives false.
                SubscriptionManager.updateSubscription(currentOrderState.code, !isChecked && hasNewspapers, currentOrderState.purchased, false, currentOrderState.service, new DownloadCallback(viewModel, isChecked, hasNewspapers, currentOrderState));
            }
        }
    }
}
