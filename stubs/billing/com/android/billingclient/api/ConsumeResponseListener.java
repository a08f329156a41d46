package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see PlayStoreStandIn): hears whether the purchase was consumed (and its token). */
public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
