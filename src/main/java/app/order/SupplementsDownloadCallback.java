package app.order;

import app.subscription.SubscriptionManager;

/** The auto-delivery order now includes (or drops) the supplements; on failure the choice goes back. */
public final class SupplementsDownloadCallback implements SubscriptionManager.SubscriptionCallback {
    public final IssueOrderViewModel viewModel;
    public final boolean enabled;

    public SupplementsDownloadCallback(IssueOrderViewModel viewModel, boolean enabled) {
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess() {
        viewModel.updateDownloadState();
    }

    @Override
    public void onError(String message) {
        viewModel.orderModel.mResult.withSupplements = !enabled;
        viewModel.updateDownloadState();
        viewModel.updateArchiveProgress();
    }
}
