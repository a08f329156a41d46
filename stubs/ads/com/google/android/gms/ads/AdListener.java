package com.google.android.gms.ads;

/** Stand-in for the Google Mobile Ads SDK (see AdSize): hears how an ad request ended. */
public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
