package actions;

import app.order.IssueOrderViewModel;
import io.reactivex.functions.Action;

/** Kind 1: the service's subscription status is read: the order button follows it. */
public final class SubscriptionLoadedAction implements Action {
    public final IssueOrderViewModel viewModel;
    public final int kind;

    public SubscriptionLoadedAction(IssueOrderViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void run() {
        viewModel.updateDownloadState();
    }
}
