package com.android.billingclient.api;

import java.util.ArrayList;

/**
 * Stand-in for Google Play Billing (see PlayStoreStandIn): a purchase of the account's history. The
 * stand-in store keeps no history, so nothing hands the app one.
 */
public final class PurchaseHistoryRecord {
    private final ArrayList<String> skus = new ArrayList<>();
    private final String purchaseToken;
    private final long purchaseTime;

    private PurchaseHistoryRecord(String purchaseToken, long purchaseTime) {
        this.purchaseToken = purchaseToken;
        this.purchaseTime = purchaseTime;
    }

    public ArrayList<String> getSkus() {
        return new ArrayList<>(skus);
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }
}
