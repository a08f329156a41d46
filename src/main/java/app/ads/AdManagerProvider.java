/*
 * Builds Google Ad Manager banner and interstitial views and decides when an interstitial is due.
 * Each create method requests a first size, reports it through onAdSize, and hands the remaining
 * sizes and a per-view BooleanRef to a listener that retries on failure. markSeen raises
 * requestCount and RetryAdListener raises shownCount, and shouldShowInterstitial checks both
 * against the config from initConfig, so no interstitial is due until initConfig has stored one.
 */
package app.ads;

import advertising.AdvertisementFramework;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import app.ads2.AdPlacement;
import app.ads2.AdPosition;
import app.ads2.AdUnit;
import app.ads2.AdUnit.Config;
import app.util.CollectionUtils;
import app.di2.AppContainer;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import device.DeviceUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;

import kotlin.jvm.internal.Ref.BooleanRef;

import java.util.ArrayDeque;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;

public final class AdManagerProvider implements AdvertisementFramework {
    /**
     * Sizes in the order they are tried: the first is requested up front, and each later one only
     * after the previous load fails. These lists are shared by every view, so they are copied into
     * a deque before popping.
     */
    public final List<AdSize> phoneBannerSizes =
            CollectionUtils.asList(new AdSize(320, 100), new AdSize(320, 50));
    public final List<AdSize> tabletBannerSizes = CollectionUtils.asList(
            new AdSize(728, 90), new AdSize(468, 60), new AdSize(320, 100), new AdSize(320, 50));
    public final List<AdSize> phoneInlineSizes = CollectionUtils.asList(
            new AdSize(300, 250), new AdSize(320, 100), new AdSize(320, 50));
    public final List<AdSize> tabletInlineSizes = CollectionUtils.asList(
            new AdSize(300, 250), new AdSize(728, 90), new AdSize(468, 60), new AdSize(320, 100), new AdSize(320, 50));
    /**
     * FallbackAdListener tries one of these, chosen by DeviceUtils.isTablet(), once a view's deque
     * is empty.
     */
    public final AdSize phoneFallbackSize = new AdSize(320, 50);
    public final AdSize tabletFallbackSize = new AdSize(728, 90);
    /**
     * Ad units already counted, so repeated markSeen calls for one unit leave requestCount
     * unchanged.
     */
    public final LinkedHashSet<String> seenUnits = new LinkedHashSet<>();

    /**
     * Only the first non-null config is kept. Neither counter is reset in this class.
     */
    public Config config;
    public int shownCount;
    public int requestCount;

    @Override
    public final boolean initConfig() {
        // The cast assumes the repository returns a Config for the article interstitial slot. The
        // method returns true whether or not a config was found.
        Config config = (Config) AppContainer.getInstance().adsRepository.getAd(AdPlacement.ARTICLE, AdPosition.INTERSTITIAL);
        if (config != null && this.config == null) {
            this.config = config;
        }
        return true;
    }

    @Override
    public final void markSeen(String adUnit) {
        if (!seenUnits.contains(adUnit)) {
            seenUnits.add(adUnit);
            requestCount += 1;
        }
    }

    @Override
    public final boolean shouldShowInterstitial() {
        // With no config every threshold reads 0, so the maxCount check returns false before the
        // modulo runs. Example: with firstIndex 3, interval 4 and maxCount 2, a show is due at
        // requestCount 3, then at 7, 11 and so on, until two have loaded.
        boolean shouldDisplay;

        // First show after firstIndex requests, then every interval requests, capped at maxCount.
        if (shownCount >= (config != null ? config.maxCount : 0)) {
            return false;
        }
        if (shownCount == 0) {
            shouldDisplay = requestCount == (config != null ? config.firstIndex : 0);
        } else {
            shouldDisplay = (requestCount - (config != null ? config.firstIndex : 0)) %
                    (config != null ? config.interval : 0) == 0;
        }

        return shouldDisplay;
    }

    @Override
    public final View createInterstitialView(Context context, Config unit,
                                       Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                       Function0<Unit> onPreLoadAction,
                                       Function0<Unit> onReadyAction,
                                       Function0<Unit> onFailAction) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(unit.adUnitId);
        // The copy keeps popping off unit.sizes. The first pair is requested now and the rest go
        // to RetryAdListener; an empty list starts at 320x480.
        ArrayDeque<Pair<Integer, Integer>> sizeQueue = new ArrayDeque<>(unit.sizes);
        BooleanRef fallbackUsed = new BooleanRef();
        AdSize size;
        if (!sizeQueue.isEmpty()) {
            Pair<Integer, Integer> pair = sizeQueue.pop();
            size = new AdSize(pair.getFirst(), pair.getSecond());
        } else {
            size = new AdSize(320, 480);
        }
        adView.setAdSizes(size);
        onAdSize.invoke(size.width, size.height);
        adView.setAdListener(new RetryAdListener(unit, this, onPreLoadAction, adView, onReadyAction, fallbackUsed, sizeQueue, onFailAction));

        AdRequest request = new AdManagerAdRequest.Builder().build();
        adView.loadAd(request);

        return adView;
    }

    @Override
    public final View createBannerView(Context context, AdUnit item,
                                 Function2<? super Integer, ? super Integer, Unit> onAdSize,
                                 Function0<Unit> onPreLoadAction,
                                 Function0<Unit> onReadyAction,
                                 Function0<Unit> onFailAction) {
        AdManagerAdView adView = new AdManagerAdView(context);
        adView.setAdUnitId(item.adUnitId);
        boolean inlineArticle = item.position == AdPosition.INLINE && item.placement == AdPlacement.ARTICLE;
        List<AdSize> sizes;
        if (DeviceUtils.isTablet()) {
            sizes = inlineArticle ? tabletInlineSizes : tabletBannerSizes;
        } else {
            sizes = inlineArticle ? phoneInlineSizes : phoneBannerSizes;
        }
        // The copy leaves the shared lists intact, and they are non-empty, so pop cannot throw.
        // Here onPreLoadAction runs before the load, while the interstitial path runs it only
        // after a load succeeds.
        ArrayDeque<AdSize> sizeQueue = new ArrayDeque<>(sizes);
        BooleanRef fallbackUsed = new BooleanRef();

        AdSize size = sizeQueue.pop();
        adView.setAdSizes(size);
        onAdSize.invoke(size.width, size.height);
        adView.setAdListener(new FallbackAdListener(onReadyAction, fallbackUsed, adView, sizeQueue, this, onFailAction, onAdSize));

        onPreLoadAction.invoke();
        AdRequest request = new AdManagerAdRequest.Builder().build();
        adView.loadAd(request);

        return adView;
    }
}
