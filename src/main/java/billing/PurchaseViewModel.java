package billing;

import androidx.lifecycle.ViewModel;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;

import accounts.PurchaseAcknowledgeListener;
import io.reactivex.subjects.BehaviorSubject;
import kotlin.jvm.functions.Function0;

/**
 * A store purchase waiting to be acknowledged: pendingPurchase is true until the store has
 * acknowledged it (PurchaseAcknowledgeListener clears it, or asks again after a failed answer).
 */
public class PurchaseViewModel extends ViewModel {
    public final BehaviorSubject<Boolean> pendingPurchase = BehaviorSubject.createDefault(Boolean.FALSE);
    public final BillingClient billingClient;

    public PurchaseViewModel(BillingClient billingClient) {
        this.billingClient = billingClient;
    }

    public void acknowledge(Purchase purchase, Function0 onSuccess) {
        pendingPurchase.onNext(Boolean.TRUE);
        PurchaseAcknowledgeListener listener = new PurchaseAcknowledgeListener(purchase, this, onSuccess);
        billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                listener::onAcknowledgeResult);
    }
}
