/*
 * Reports a plain AdMob banner's result: success calls onReadyAction, and failure logs the error
 * under the "Ads" tag and calls onFailAction, with no retry at another size.
 */
package app.ads;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import kotlin.jvm.functions.Function0;

import logging.Logger;

import kotlin.Unit;

public final class AdMobBannerListener extends AdListener {
    /**
     * Callbacks captured from AdMobBannerProvider.createBannerView.
     */
    public final Function0<Unit> val$onReadyAction;
    public final Function0<Unit> val$onFailAction;

    public AdMobBannerListener(Function0<Unit> onReadyAction, Function0<Unit> onFailAction) {
        this.val$onReadyAction = onReadyAction;
        this.val$onFailAction = onFailAction;
    }

    @Override
    public final void onAdLoaded() {
        this.val$onReadyAction.invoke();
    }

    @Override
    public final void onAdFailedToLoad(LoadAdError adError) {
        Logger.Facade logger = Logger.instance;
        logger.setTag("Ads");
        logger.log(adError.toString());
        this.val$onFailAction.invoke();
    }
}
