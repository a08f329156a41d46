package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see PlayStoreStandIn): hears whether the store took the acknowledgement. */
public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
