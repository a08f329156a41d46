package lk;

import android.content.Context;
import android.view.View;

import advertising.AdvertisementFramework;
import app.ads2.AdUnit;
import app.ads2.AdUnit.Config;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

/**
 * The "no ads" framework that AppContainer.createWithDefaults hands the container when no ad
 * network is configured: it shows nothing. Every slot gets an empty view that takes no space, and
 * its load is reported as failed at once so that the caller collapses the slot.
 */
public final class DefaultFramework implements AdvertisementFramework {
    @Override
    public boolean initConfig() {
        return false;
    }

    @Override
    public void markSeen(String adUnit) {
    }

    @Override
    public boolean shouldShowInterstitial() {
        return false;
    }

    @Override
    public View createInterstitialView(Context context, Config unit,
                                       Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                       Function0<Unit> onPreLoadAction,
                                       Function0<Unit> onReadyAction,
                                       Function0<Unit> onFailAction) {
        return emptySlot(context, onFailAction);
    }

    @Override
    public View createBannerView(Context context, AdUnit item,
                                 Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                 Function0<Unit> onPreLoadAction,
                                 Function0<Unit> onReadyAction,
                                 Function0<Unit> onFailAction) {
        return emptySlot(context, onFailAction);
    }

    @Override
    public View createAdView(Context context, AdUnit item,
                             Function2<? super Integer, ? super Integer, Unit> onAdSize) {
        View view = new View(context);
        view.setVisibility(View.GONE);
        return view;
    }

    private static View emptySlot(Context context, Function0<Unit> onFailAction) {
        View view = new View(context);
        view.setVisibility(View.GONE);
        onFailAction.invoke();
        return view;
    }
}
