package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Google Play Billing's client (billing services are not rebuilt). It talks to
 * PlayStoreStandIn, the store of this device: the connection always comes up; products are described
 * from the store's product table; a purchase flow ends "user canceled" (nothing is paid) unless a test
 * has called PlayStoreStandIn.approveNextPurchase() first; the store holds only the purchases it made.
 */
public final class BillingClient {
    /** The answer codes the app and the stand-in use. */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    /** The product types: one-off products and subscriptions. */
    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    /** The connection comes up, told to the listener later on the main thread, as the store's service answers. */
    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        new Handler(Looper.getMainLooper()).post(() -> stateListener.onBillingSetupFinished(ok()));
    }

    public void endConnection() {
        connected = false;
    }

    /** The store's descriptions of those of the asked products that its table holds under the asked type. */
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!connected) {
            responseListener.onSkuDetailsResponse(disconnected(), null);
            return;
        }
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.skus) {
            SkuDetails product = PlayStoreStandIn.describe(sku);
            if (product != null && product.getType().equals(params.type)) {
                details.add(product);
            }
        }
        responseListener.onSkuDetailsResponse(ok(), details);
    }

    /**
     * Starts buying the product. Unpaid: answers USER_CANCELED. A purchase the test approved answers
     * OK, and the purchase reaches the client's listener afterwards on the main thread.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return disconnected();
        }
        SkuDetails product = params.skuDetails != null ? PlayStoreStandIn.describe(params.skuDetails.getSku()) : null;
        if (product == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "The store does not sell this product");
        }
        if (SkuType.INAPP.equals(product.getType()) && PlayStoreStandIn.owns(product.getSku())) {
            return new BillingResult(BillingResponseCode.ITEM_ALREADY_OWNED, "The product is owned already");
        }
        if (!PlayStoreStandIn.takeApproval()) {
            return new BillingResult(BillingResponseCode.USER_CANCELED, "The purchase was not paid");
        }
        Purchase purchase = PlayStoreStandIn.buy(product);
        if (listener != null) {
            List<Purchase> bought = new ArrayList<>();
            bought.add(purchase);
            new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(ok(), bought));
        }
        return ok();
    }

    /** The purchases of that type the store made and still holds (none unless a test approved one). */
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener responseListener) {
        if (!connected) {
            responseListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>());
            return;
        }
        responseListener.onQueryPurchasesResponse(ok(), PlayStoreStandIn.purchases(skuType));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        if (!connected) {
            responseListener.onAcknowledgePurchaseResponse(disconnected());
            return;
        }
        responseListener.onAcknowledgePurchaseResponse(PlayStoreStandIn.acknowledge(params.purchaseToken) ? ok() : notOwned());
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        if (!connected) {
            responseListener.onConsumeResponse(disconnected(), params.purchaseToken);
            return;
        }
        responseListener.onConsumeResponse(PlayStoreStandIn.consume(params.purchaseToken) ? ok() : notOwned(), params.purchaseToken);
    }

    private static BillingResult ok() {
        return new BillingResult(BillingResponseCode.OK, "");
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "The store is not connected");
    }

    private static BillingResult notOwned() {
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "The store made no such purchase");
    }
}
