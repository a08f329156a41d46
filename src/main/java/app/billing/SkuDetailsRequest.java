package app.billing;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Asks the store (BillingService) for the details (price, title) of in-app products by their ids;
 * the single gets them, none when no store answers.
 */
public final class SkuDetailsRequest implements SingleOnSubscribe<List<SkuDetails>> {
    public final List<String> skuList;
    public final BillingService billingService;

    public SkuDetailsRequest(List<String> skuList, BillingService billingService) {
        this.skuList = new ArrayList<>(skuList);
        this.billingService = billingService;
    }

    @Override
    public void subscribe(SingleEmitter<List<SkuDetails>> emitter) {
        billingService.querySkuDetails(skuList, BillingClient.SkuType.INAPP)
                .subscribe(emitter::onSuccess, emitter::onError);
    }
}
