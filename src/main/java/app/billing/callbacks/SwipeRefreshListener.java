package app.billing.callbacks;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;

import app.billing.BillingService;

import io.reactivex.SingleEmitter;

import java.util.List;

/**
 * Hands the answer of the billing client's in-app purchases query to the Single that asked for it:
 * an OK answer gives the purchases (an empty list when there are none), any other response code
 * fails the Single. A Single already disposed gets nothing.
 */
public final class SwipeRefreshListener implements PurchasesResponseListener {
    public final BillingService billingService;
    public final SingleEmitter emitter;

    public SwipeRefreshListener(BillingService billingService, SingleEmitter emitter) {
        this.billingService = billingService;
        this.emitter = emitter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
        if (emitter.isDisposed()) {
            return;
        }
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            emitter.onSuccess(purchases != null ? purchases : java.util.Collections.emptyList());
        } else {
            emitter.onError(new IllegalStateException("purchases query failed: " + billingResult.getResponseCode()
                    + " " + billingResult.getDebugMessage()));
        }
    }
}
