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

    /** The banner of [item], as the web content slots (KyMWebViewerLayout) ask for it. */
    fun createView(context: Context, item: AdUnit): View = createBannerView(context, item)
}
