package app.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.evsanor.pressreader.android.iap.IapProduct;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Single;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import timber.log.Timber;

/**
 * The app's side of Google Play Billing: buys a store product, hands bought and restored purchases
 * to purchaseListener, and acknowledges or consumes them once the server has them. It talks to the
 * real billing client; where no store is connected (no Play Store, as under tests) every request
 * ends unpaid and nothing reaches the listener.
 */
public class BillingService implements PurchasesUpdatedListener, BillingClientStateListener, billing.BillingChecker {

    /** Receives purchases: bought now (restored false) or found again by restorePurchases (true). */
    public interface PurchaseListener {
        void onPurchased(Purchase purchase, boolean restored);

        void onPurchaseFailed(int responseCode);
    }

    public final BillingClient billingClient;
    public PurchaseListener purchaseListener;
    public boolean connected;
    public final List<Runnable> pending = new ArrayList<>();

    public BillingService(Context context) {
        billingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
    }

    /** Runs the request once the store is connected; connects first when needed. */
    public void whenConnected(Runnable request) {
        if (connected) {
            request.run();
            return;
        }
        pending.add(request);
        if (pending.size() == 1) {
            billingClient.startConnection(this);
        }
    }

    @Override
    public void onBillingSetupFinished(BillingResult result) {
        connected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
        List<Runnable> requests = new ArrayList<>(pending);
        pending.clear();
        if (connected) {
            for (Runnable request : requests) {
                request.run();
            }
        } else {
            Timber.tag("Billing").w("store not available: %d", result.getResponseCode());
            if (purchaseListener != null && !requests.isEmpty()) {
                purchaseListener.onPurchaseFailed(result.getResponseCode());
            }
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        connected = false;
    }

    /** Starts the store's purchase of the product (its store description is looked up first). */
    public void purchase(Activity activity, IapProduct product) {
        whenConnected(() -> billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                        .setSkusList(Collections.singletonList(product.productId))
                        .setType(product.subscription ? BillingClient.SkuType.SUBS : BillingClient.SkuType.INAPP)
                        .build(),
                (result, details) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
                        onPurchasesUpdated(result, null);
                        return;
                    }
                    SkuDetails skuDetails = details.get(0);
                    BillingResult launch = billingClient.launchBillingFlow(activity,
                            BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build());
                    if (launch.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                        onPurchasesUpdated(launch, null);
                    }
                }));
    }

    /** The store's answer to a purchase: each bought item goes to the listener. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && purchaseListener != null) {
                    purchaseListener.onPurchased(purchase, false);
                }
            }
        } else if (purchaseListener != null) {
            purchaseListener.onPurchaseFailed(result.getResponseCode());
        }
    }

    /** Hands the purchases the store still holds (bought, not yet acknowledged) to the listener as restored. */
    public void restorePurchases() {
        whenConnected(() -> {
            for (String type : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
                billingClient.queryPurchasesAsync(type, (result, purchases) -> {
                    if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || purchaseListener == null) {
                        return;
                    }
                    for (Purchase purchase : purchases) {
                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged()) {
                            purchaseListener.onPurchased(purchase, true);
                        }
                    }
                });
            }
        });
    }

    /** The bought purchases the store still holds whose tokens are among the given ones (both product types). */
    @Override
    public Single<List<Purchase>> check(List<String> purchaseTokens) {
        return Single.create(emitter -> whenConnected(() -> {
            List<Purchase> found = new ArrayList<>();
            int[] pending = {2};
            for (String type : new String[]{BillingClient.SkuType.INAPP, BillingClient.SkuType.SUBS}) {
                billingClient.queryPurchasesAsync(type, (result, purchases) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        for (Purchase purchase : purchases) {
                            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                                    && purchaseTokens.contains(purchase.getPurchaseToken())) {
                                found.add(purchase);
                            }
                        }
                    }
                    if (--pending[0] == 0) {
                        emitter.onSuccess(found);
                    }
                });
            }
        }));
    }

    /** Acknowledges a subscription purchase; onDone runs once the store has it (at once when it already had). */
    public void acknowledge(Purchase purchase, Function0<Unit> onDone) {
        if (purchase.isAcknowledged()) {
            onDone.invoke();
            return;
        }
        whenConnected(() -> billingClient.acknowledgePurchase(
                AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                result -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        onDone.invoke();
                    }
                }));
    }

    /** Consumes a single-issue purchase so it can be bought again; onDone runs once consumed. */
    public void consume(Purchase purchase, Function0<Unit> onDone) {
        whenConnected(() -> billingClient.consumeAsync(
                ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                (result, token) -> {
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        onDone.invoke();
                    }
                }));
    }

    /** The store's descriptions (prices) of the products; none when no store answers. */
    public Single<List<SkuDetails>> querySkuDetails(List<String> skus, String type) {
        return Single.create(emitter -> {
            Runnable request = () -> billingClient.querySkuDetailsAsync(
                    SkuDetailsParams.newBuilder().setSkusList(skus).setType(type).build(),
                    (result, details) -> emitter.onSuccess(details != null ? details : new ArrayList<>()));
            if (connected) {
                request.run();
                return;
            }
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult result) {
                    connected = result.getResponseCode() == BillingClient.BillingResponseCode.OK;
                    if (connected) {
                        request.run();
                    } else {
                        emitter.onSuccess(new ArrayList<>());
                    }
                }

                @Override
                public void onBillingServiceDisconnected() {
                    connected = false;
                }
            });
        });
    }

    /** Ends the store connection and forgets the listener. */
    public void release() {
        purchaseListener = null;
        pending.clear();
        if (connected) {
            billingClient.endConnection();
            connected = false;
        }
    }
}
