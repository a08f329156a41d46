package com.android.billingclient.api;

/** Stand-in for Google Play Billing (see PlayStoreStandIn): hears whether the store connection came up. */
public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult result);

    void onBillingServiceDisconnected();
}
