package billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;

import io.reactivex.subjects.BehaviorSubject;
import kotlin.jvm.functions.Function0;

/**
 * The in-app purchase flow's state, as its steps share it: whether a purchase (or the consumption
 * of one) is in progress. The store itself is a stand-in that answers unpaid.
 */
public class PurchaseManager {
    public final Progress inProgress = new Progress();
    /** The store's client once connected; without one nothing is consumed. */
    public BillingClient client;

    /** Consumes a bought item; the answer goes to PurchaseConsumeHandler, which retries a failure and then runs the callback. */
    public void consume(Purchase purchase, Function0 callback) {
        if (client == null) {
            return;
        }
        inProgress.update(Boolean.TRUE);
        ui.controls.PurchaseConsumeHandler handler = new ui.controls.PurchaseConsumeHandler(purchase, this, callback);
        client.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), handler::onConsumed);
    }

    /** A flag the purchase screens follow. */
    public static final class Progress {
        public final BehaviorSubject<Boolean> values = BehaviorSubject.createDefault(Boolean.FALSE);

        public void update(Boolean value) {
            values.onNext(value);
        }
    }
}
