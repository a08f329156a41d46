package advertising

import android.content.Context
import android.view.View
import app.ads2.AdUnit

/**
 * An ad network the app shows its ad slots with (app.ads: Google Ad Manager, AdMob): it builds the
 * view of a banner or interstitial slot and paces the interstitials. The callbacks report the
 * size the slot takes, and that an ad is about to load, has loaded or failed.
 */
interface AdvertisementFramework {

    fun initConfig(): Boolean

    fun markSeen(adUnit: String)

    fun shouldShowInterstitial(): Boolean

    fun createInterstitialView(
        context: Context,
        unit: AdUnit.Config,
        onAdSize: (Int, Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ): View

    fun createBannerView(
        context: Context,
        item: AdUnit,
        onAdSize: (Int, Int) -> Unit = { _, _ -> },
        onPreLoadAction: () -> Unit = {},
        onReadyAction: () -> Unit = {},
        onFailAction: () -> Unit = {}
    ): View

    /** The banner of [item], as the library screen asks for it. */
    fun createAdView(context: Context, item: AdUnit, onAdSize: (Int, Int) -> Unit = { _, _ -> }): View =
        createBannerView(context, item, onAdSize)

    /** The banner of [item], as the publications hub builds its top and bottom slots; [viewCallback] gets the ad's size. */
    fun build(context: Context, item: AdUnit, viewCallback: (Int, Int) -> Unit = { _, _ -> }): View =
        createBannerView(context, item, viewCallback)

    /** The banner of [item], as the web content slots (KyMWebViewerLayout) ask for it. */
    fun createView(context: Context, item: AdUnit): View = createBannerView(context, item)

    /** The banner of [item] with its callbacks, as the article body places its inline slots. */
    fun createView(
        context: Context,
        item: AdUnit,
        onAdSize: (Int, Int) -> Unit,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ): View = createBannerView(context, item, onAdSize, onPreLoadAction, onReadyAction, onFailAction)
    /**
     * The view of an article's ad slot in the given style: an interstitial unit (AdUnit.Config) as an
     * interstitial, any other as a banner. onPreLoad runs before the ad loads, onReady once it is
     * shown, onFail when it cannot be.
     */
    fun createAdView(
        context: Context,
        item: AdUnit,
        style: app.adframework.AdStyle,
        onPreLoadAction: () -> Unit,
        onReadyAction: () -> Unit,
        onFailAction: () -> Unit
    ): View = if (item is AdUnit.Config) {
        createInterstitialView(context, item, { _, _ -> }, onPreLoadAction, onReadyAction, onFailAction)
    } else {
        createBannerView(context, item, { _, _ -> }, onPreLoadAction, onReadyAction, onFailAction)
    }
}
