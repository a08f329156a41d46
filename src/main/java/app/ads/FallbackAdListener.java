/*
 * Retries a failed Ad Manager banner load at each remaining size, then once at the device's
 * fallback size, and then reports final failure. The deque and BooleanRef come from a single
 * createBannerView call, so each view keeps its own retry state. onAdSize is called before every
 * retry so the host can resize for the new request.
 */
package app.ads;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;

import device.DeviceUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import logging.Logger;

import kotlin.jvm.internal.Ref.BooleanRef;

import java.util.ArrayDeque;

import kotlin.Unit;

public final class FallbackAdListener extends AdListener {
    public final Function0<Unit> val$onReadyAction;
    public final BooleanRef val$fallbackUsed;
    public final AdManagerAdView val$adView;
    public final Function2<Integer, Integer, Unit> val$onAdSize;
    public final ArrayDeque<AdSize> val$sizeQueue;
    public final AdManagerProvider val$provider;
    public final Function0<Unit> val$onFailAction;

    public FallbackAdListener(Function0<Unit> onReadyAction, BooleanRef fallbackUsed, AdManagerAdView adView, ArrayDeque<AdSize> sizeQueue, AdManagerProvider provider, Function0<Unit> onFailAction, Function2<? super Integer, ? super Integer, Unit> onAdSize) {
        this.val$onReadyAction = onReadyAction;
        this.val$fallbackUsed = fallbackUsed;
        this.val$adView = adView;
        this.val$sizeQueue = sizeQueue;
        this.val$provider = provider;
        this.val$onFailAction = onFailAction;
        // The unchecked cast only narrows the wildcard type, and erasure makes it a no-op at
        // runtime.
        this.val$onAdSize = (Function2<Integer, Integer, Unit>) onAdSize;
    }

    @Override
    public final void onAdLoaded() {
        // Any successful attempt, first or retried, calls onReadyAction, and no further load
        // follows.
        this.val$onReadyAction.invoke();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        AdSize size;
        Logger.Facade logger = Logger.instance;
        logger.setTag("Ads");
        logger.log(adError.toString());
        // Once fallbackUsed is set, the fallback size has already been tried, so the next failure
        // ends the chain. Example on a phone banner: 320x100 fails, 320x50 fails, fallback 320x50
        // is tried, and that third failure calls onFailAction.
        if (!this.val$fallbackUsed.element) {
            AdManagerAdView adManagerAdView = this.val$adView;
            if (!this.val$sizeQueue.isEmpty()) {
                size = this.val$sizeQueue.pop();
            } else {
                // Sizes exhausted: one last attempt with the smallest size for the device.
                this.val$fallbackUsed.element = true;
                size = DeviceUtils.isTablet() ? this.val$provider.tabletFallbackSize : this.val$provider.phoneFallbackSize;
            }
            this.val$onAdSize.invoke(size.width, size.height);
            adManagerAdView.setAdSizes(new AdSize[]{size});
            AdManagerAdView adManagerAdView2 = this.val$adView;
            AdRequest build = new AdManagerAdRequest.Builder().build();
            adManagerAdView2.loadAd(build);
            return;
        }
        this.val$onFailAction.invoke();
    }
}
