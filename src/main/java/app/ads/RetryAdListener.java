/*
 * Drives the interstitial load chain built by createInterstitialView. On failure it retries with
 * the next configured size, then once at 320x480, then calls onFailAction. On the first success it
 * counts a show, swaps itself for ReadyAdListener and loads again, so onReadyAction fires only
 * after that second load. Unlike FallbackAdListener, it never calls onAdSize on a retry.
 */
package app.ads;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import app.ads2.AdPosition;
import app.ads2.AdUnit.Config;

import kotlin.jvm.functions.Function0;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.LoadAdError;

import logging.Logger;

import kotlin.jvm.internal.Ref.BooleanRef;

import java.util.ArrayDeque;

import kotlin.Pair;
import kotlin.Unit;

public final class RetryAdListener extends AdListener {
    public final Config val$unit;
    public final AdManagerProvider val$provider;
    public final Function0<Unit> val$onPreLoadAction;
    public final AdManagerAdView val$adView;
    public final Function0<Unit> val$onReadyAction;
    public final BooleanRef val$flag;
    public final ArrayDeque<Pair<Integer, Integer>> val$sizeQueue;
    public final Function0<Unit> val$onFailAction;

    public RetryAdListener(Config unit, AdManagerProvider provider, Function0<Unit> onPreLoadAction, AdManagerAdView adView, Function0<Unit> onReadyAction, BooleanRef flag, ArrayDeque<Pair<Integer, Integer>> sizeQueue, Function0<Unit> onFailAction) {
        this.val$unit = unit;
        this.val$provider = provider;
        this.val$onPreLoadAction = onPreLoadAction;
        this.val$adView = adView;
        this.val$onReadyAction = onReadyAction;
        this.val$flag = flag;
        this.val$sizeQueue = sizeQueue;
        this.val$onFailAction = onFailAction;
    }

    @Override
    public final void onAdLoaded() {
        // Raising shownCount moves shouldShowInterstitial past its first show and toward maxCount.
        // Units in other positions are not counted.
        if (this.val$unit.position == AdPosition.INTERSTITIAL) {
            this.val$provider.shownCount += 1;
        }
        this.val$onPreLoadAction.invoke();
        // The listener is swapped before loadAd so the second load reports to ReadyAdListener.
        // Left in place, every success would count another show and load again.
        this.val$adView.setAdListener(new ReadyAdListener(this.val$onReadyAction));
        AdManagerAdView adManagerAdView = this.val$adView;
        AdRequest build = new AdManagerAdRequest.Builder().build();
        adManagerAdView.loadAd(build);
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        AdSize size;
        Logger.Facade logger = Logger.instance;
        logger.setTag("Ads");
        logger.log(adError.toString());
        // Example with sizes [(300,250)]: 300x250 fails and the deque is empty, so the flag is set
        // and 320x480 is tried. Its failure calls onFailAction.
        if (!this.val$flag.element) {
            AdManagerAdView adManagerAdView = this.val$adView;
            if (!this.val$sizeQueue.isEmpty()) {
                Pair<Integer, Integer> pair = this.val$sizeQueue.pop();
                size = new AdSize(pair.getFirst(), pair.getSecond());
            } else {
                this.val$flag.element = true;
                size = new AdSize(320, 480);
            }
            adManagerAdView.setAdSizes(new AdSize[]{size});
            AdManagerAdView adManagerAdView2 = this.val$adView;
            AdRequest build = new AdManagerAdRequest.Builder().build();
            adManagerAdView2.loadAd(build);
            return;
        }
        this.val$onFailAction.invoke();
    }
}
