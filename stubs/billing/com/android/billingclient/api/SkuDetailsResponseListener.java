package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see PlayStoreStandIn): gets the store's descriptions of the asked products. */
public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult result, java.util.List<SkuDetails> details);
}
