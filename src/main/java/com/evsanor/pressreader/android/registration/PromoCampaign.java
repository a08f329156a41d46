package com.evsanor.pressreader.android.registration;

/**
 * The trial campaign of a subscription plan (promo-info): how many days the trial lasts, and the
 * product and price it turns into.
 */
public class PromoCampaign {
    public int duration;
    public String productId;
    public String price;
}
