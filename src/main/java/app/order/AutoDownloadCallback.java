package app.order;

import app.subscription.SubscriptionManager;

/** The title's auto-delivery is switched on or off on the server; on failure the switch goes back. */
public final class AutoDownloadCallback implements SubscriptionManager.SubscriptionCallback {
    public final IssueOrderViewModel viewModel;
    public final boolean enabled;

    public AutoDownloadCallback(IssueOrderViewModel viewModel, boolean enabled) {
        this.viewModel = viewModel;
        this.enabled = enabled;
    }

    @Override
    public void onSuccess() {
        viewModel.showAutoDownload(enabled);
    }

    @Override
    public void onError(String message) {
        viewModel.orderModel.mResult.autoDownload = !enabled;
        viewModel.showAutoDownload(!enabled);
    }
}
