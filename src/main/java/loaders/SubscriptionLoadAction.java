/*
 * Checks whether the order's service has unlimited access and, if it does, marks the order
 * purchased; in every other case the view model is left as it was.
 */
package loaders;

import app.content.SubscriptionApi;
import app.core.SubscriptionState;
import app.order.IssueOrderViewModel;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.functions.Action;

/** Kind 2: reads the subscription status of the order's service (get-subscription-status); unlimited access reads every issue. */
public final class SubscriptionLoadAction implements Action {
    public final IssueOrderViewModel viewModel;
    public final int kind;

    public SubscriptionLoadAction(IssueOrderViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        Service service = viewModel.orderModel.mResult.service;
        // Without a service there is nothing to ask, so the status call is skipped.
        if (service == null) {
            return;
        }
        SubscriptionState state = SubscriptionApi.loadSubscription(service);
        // A null state means no status was read, and it counts as no unlimited access.
        if (state != null && state.unlimitedAccount) {
            viewModel.setPurchased(true);
        }
    }
}
