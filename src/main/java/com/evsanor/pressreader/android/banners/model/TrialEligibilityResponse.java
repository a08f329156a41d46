package com.evsanor.pressreader.android.banners.model;

/**
 * Whether the account may start a free trial, and the promo code that goes with the offer
 * ("subscriptions/trial/eligibility"). The default answer is not eligible.
 */
public class TrialEligibilityResponse {
    public boolean eligible;
    public String promoCode;
}
