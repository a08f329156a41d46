package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see PlayStoreStandIn): gets the purchases the store holds of one type. */
public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult result, java.util.List<Purchase> purchases);
}
