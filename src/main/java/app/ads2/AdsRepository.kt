package app.ads2

import android.content.Context
import app.core.ServiceManager
import config.AppConfiguration
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import com.jakewharton.rxrelay2.BehaviorRelay
import timber.log.Timber

class AdsRepository(
    @JvmField val context: Context,
    private val appConfig: AppConfiguration,
    private val serviceManager: ServiceManager
) {

    @JvmField var tag: String = AdsRepository::class.java.simpleName

    /**
     * Starts as an empty map, so lookups return null or empty until the background load delivers,
     * and stay that way when ads are disabled.
     */
    @JvmField val adsByPlacement = BehaviorRelay.createDefault<Map<AdPlacement, List<AdUnit>>>(emptyMap())

    init {
        load(AdsEmitter(this))
        // A change of the active service (ResponseConsumer kind 2) loads the ads again.
        bus.EventBus.listen(events.ServicePair::class.java).subscribe(accounts.ResponseConsumer(this, 2))
    }

    /** Loads the ads again (the service changed): once, off the main thread; a failure is only logged. */
    fun reload() = load(AdsEmitter(this, true))

    private fun load(emitter: AdsEmitter) {
        if (appConfig.ads.isEnabled) {
            // Loads once, off the main thread; a failure is only logged and leaves the map empty.
            Single.fromCallable(emitter)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ s -> adsByPlacement.accept(s) },
                    { t -> Timber.tag(tag).e(t) })
        }
    }

    fun <T: AdUnit> getAd(placement: AdPlacement, position: AdPosition): T?
    {
        return adsByPlacement.value?.get(placement)?.firstOrNull() { it.position == position } as? T
    }

    /**
     * Each pair adds 1 if it has an ad, else 0, so three pairs with two ads give 2.
     */
    fun countAds(vararg adsPairs: Pair<AdPlacement, AdPosition>): Int {
        return adsPairs.sumBy { pair ->
            if (this.getAd<AdUnit>(pair.first, pair.second) == null) 0 else 1
        }
    }

    fun <T : AdUnit> getInlineAdsIfExists(placement: AdPlacement): List<T> {
        return adsByPlacement.value?.get(placement)?.filter {
            it.position == AdPosition.INLINE
        }?.map { it as T } ?: emptyList()
    }

    /** The banner at this position of the placement (the hub's name for getAd). */
    fun getBanner(placement: AdPlacement, position: AdPosition): AdUnit? = getAd<AdUnit>(placement, position)

    /** The ad unit of a slot (the article pager's interstitial), null when there is none. */
    fun find(placement: AdPlacement, position: AdPosition): AdUnit? = getAd<AdUnit>(placement, position)

    /** The ad unit at this position of the screen's placement (the publications hub's name for getAd). */
    fun getAdPlacement(placement: AdPlacement, position: AdPosition): AdUnit? = getAd<AdUnit>(placement, position)

    /** The placement's banners between list items (the hub's name for getInlineAdsIfExists). */
    fun getInlineBanners(placement: AdPlacement): List<AdUnit> = getInlineAdsIfExists<AdUnit>(placement)
}
