package balance;

import app.core.SubscriptionState;
import app.order.IssueOrderViewModel;
import io.reactivex.functions.Consumer;

/** The account's status is read again after an order: the issue's access is reloaded. */
public final class OrderRefreshCallback implements Consumer<SubscriptionState> {
    public final IssueOrderViewModel viewModel;

    public OrderRefreshCallback(IssueOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void accept(SubscriptionState state) {
        viewModel.loadAccessState(null);
    }
}
