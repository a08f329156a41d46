/*
 * Implements the advertising interface with a plain AdMob banner at the standard banner size and
 * no interstitial support. Config loading, seen-unit counting and interstitial scheduling are
 * no-ops or constants, so only createBannerView does any work.
 */
package app.ads;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.BaseAdView;

import advertising.AdvertisementFramework;
import app.ads2.AdUnit;
import app.ads2.AdUnit.Config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import kotlin.NotImplementedError;
import kotlin.Unit;

public final class AdMobBannerProvider implements AdvertisementFramework {
    @Override
    public final boolean initConfig() {
        return true;
    }

    @Override
    public final void markSeen(String adUnit) {
    }

    @Override
    public final boolean shouldShowInterstitial() {
        // Always false, so with this provider no interstitial is ever due.
        return false;
    }

    @Override
    public final View createInterstitialView(Context context, Config unit,
                                       Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                       Function0<Unit> onPreLoadAction,
                                       Function0<Unit> onReadyAction,
                                       Function0<Unit> onFailAction) {
        // Throws instead of returning a view, so callers must not reach this method with this
        // provider.
        throw new NotImplementedError("AdMob interstitials are not supported");
    }

    @Override
    public final View createBannerView(Context context, AdUnit item,
                                 Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                 Function0<Unit> onPreLoadAction,
                                 Function0<Unit> onReadyAction,
                                 Function0<Unit> onFailAction) {

        AdView adView = new AdView(context);
        // Only one size is requested, so unlike the Ad Manager path there is no size fallback, and
        // a failure goes straight to onFailAction through AdMobBannerListener.
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(item.adUnitId);
        adView.setAdListener(new AdMobBannerListener(onReadyAction, onFailAction));

        AdRequest.Builder builder = new AdRequest.Builder();
        AdRequest request = new AdRequest(builder);

        // onPreLoadAction runs after the listener is set and just before the load starts.
        onPreLoadAction.invoke();

        BaseAdView baseAdView = adView;
        baseAdView.loadAd(request);

        return adView;
    }
}
