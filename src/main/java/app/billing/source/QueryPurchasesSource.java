package app.billing.source;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.billing.BillingService;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * One purchase query of the store for a product type ("inapp", "subs"), once the store is
 * connected: emits the purchases found before (earlier) followed by the ones the store holds of
 * that type; a store error ends it with an error.
 */
public final class QueryPurchasesSource implements SingleOnSubscribe<List<Purchase>> {
    public final BillingService billing;
    public final Params params;
    public final List<Purchase> earlier;

    public QueryPurchasesSource(BillingService billing, Params params, List<Purchase> earlier) {
        this.billing = billing;
        this.params = params;
        this.earlier = earlier;
    }

    /** The first query of a restore: the in-app purchases, none found before. */
    public QueryPurchasesSource(BillingService billing) {
        this(billing, new Params().build(), new ArrayList<>());
    }

    @Override
    public void subscribe(SingleEmitter<List<Purchase>> emitter) {
        billing.whenConnected(() -> billing.billingClient.queryPurchasesAsync(params.productType, (result, purchases) -> {
            if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                emitter.tryOnError(new IllegalStateException("Purchase query failed (" + result.getResponseCode() + "): " + result.getDebugMessage()));
                return;
            }
            List<Purchase> all = new ArrayList<>();
            if (earlier != null) {
                all.addAll(earlier);
            }
            all.addAll(purchases);
            emitter.onSuccess(all);
        }));
    }

    /** What to query: the product type. */
    public static final class Params {
        public String productType = BillingClient.SkuType.INAPP;

        public Params build() {
            return this;
        }
    }
}
