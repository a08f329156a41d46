package com.android.billingclient.api;

import java.util.ArrayList;

/** Stand-in for Google Play Billing (see PlayStoreStandIn): one purchase the stand-in store made. */
public final class Purchase {
    /** The states of a purchase the app reads. */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }

    private final String sku;
    private final String purchaseToken;
    private final String orderId;
    private final long purchaseTime;
    boolean acknowledged;

    Purchase(String sku, String purchaseToken, String orderId, long purchaseTime) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
        this.orderId = orderId;
        this.purchaseTime = purchaseTime;
    }

    /** The bought product ids (one here). */
    public ArrayList<String> getSkus() {
        ArrayList<String> skus = new ArrayList<>();
        skus.add(sku);
        return skus;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getOrderId() {
        return orderId;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    /**
     * This stub always reports PURCHASED, while Play Billing's Purchase reads the state from its
     * purchase data and can also report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ", " + orderId + (acknowledged ? ", acknowledged" : "") + ')';
    }
}
