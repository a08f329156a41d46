package app.premium;

import com.android.billingclient.api.Purchase;

import app.billing.BillingService;

/** Hands the store's purchases to the payment view model, which confirms and records them. */
public final class PurchaseListener implements BillingService.PurchaseListener {
    public final PaymentViewModel viewModel;

    public PurchaseListener(PaymentViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * A purchase bought now goes on through onPurchaseComplete (navigate false), which shows the confirmation of its
     * kind (single issue or subscription, as purchaseProduct set it); a restored one goes straight on to the issue.
     */
    @Override
    public void onPurchased(Purchase purchase, boolean restored) {
        viewModel.handlePurchase(purchase, restored, restored);
    }

    /** A purchase that did not go through leaves the order unpaid: only the loading state ends. */
    @Override
    public void onPurchaseFailed(int responseCode) {
        viewModel.loading.postValue(Boolean.FALSE);
    }
}
