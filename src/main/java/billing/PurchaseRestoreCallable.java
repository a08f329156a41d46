/*
 * Turns the billing client's two asynchronous purchase queries, one per product type, into a
 * single observable for the subscriber. Purchases from either query may arrive in any order.
 */
package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.concurrent.atomic.AtomicInteger;

import app.billing.BillingService;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Restores purchases once the store says the billing connection is fine: emits each bought, not yet
 * acknowledged purchase that the store still holds (one-off products and subscriptions), then
 * completes.
 */
public final class PurchaseRestoreCallable implements ObservableOnSubscribe<Purchase> {
    public final BillingService billingService;

    public PurchaseRestoreCallable(BillingService billingService) {
        this.billingService = billingService;
    }

    @Override
    public void subscribe(ObservableEmitter<Purchase> emitter) {
        String[] types = {BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS};
        // The counter starts at 2, and each callback lowers it. The stream completes only after
        // both queries have answered, whichever answers last.
        AtomicInteger left = new AtomicInteger(types.length);
        for (String type : types) {
            billingService.billingClient.queryPurchasesAsync(type, (result, purchases) -> {
                // A failed query adds no purchases but still counts toward completion, so the
                // stream never stalls on it.
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    for (Purchase purchase : purchases) {
                        // Pending purchases and purchases that are already acknowledged are left
                        // out.
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                            emitter.onNext(purchase);
                        }
                    }
                }
                if (left.decrementAndGet() == 0) {
                    emitter.onComplete();
                }
            });
        }
    }
}
