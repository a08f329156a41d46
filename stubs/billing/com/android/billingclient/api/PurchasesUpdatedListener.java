package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see PlayStoreStandIn): hears how a purchase flow ended. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult result, java.util.List<Purchase> purchases);
}
