/*
 * Keeps the analytics tracking config in memory, restored at construction from private shared
 * preferences, and serves it as a Single that refetches from the API once the cached copy is 30
 * minutes old. getApi waits on that same load before handing out the API, so callers get it only
 * after a config attempt. Moshi with the Kotlin reflection adapter reads the stored JSON.
 */
package analytics;

import android.content.Context;
import android.content.SharedPreferences;

import api.AnalyticsApi;

import com.evsanor.pressreader.android.core.analytics.customprofiles.ResultCallbackHandler;
import com.evsanor.pressreader.android.core.analytics.customprofiles.TaskCallbackHandler;
import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;

import config.AppConfiguration;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;


import io.reactivex.Single;

import app.callbacks.TrackingConfigLoader;
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory;

import timber.log.Timber;

public final class KymAnalyticsConfigRepository {
    public final AnalyticsApi api;
    public final JsonAdapter<KymAnalyticsConfig> adapter;
    /**
     * 1800000 ms is 30 minutes.
     */
    public final long cacheTtlMillis;
    /**
     * Null until a stored or fetched config exists.
     */
    public KymAnalyticsConfig config;
    public final SharedPreferences prefs;
    public final AppConfiguration settings;

    public KymAnalyticsConfigRepository(Context context, AnalyticsApi analyticsApi, AppConfiguration appConfiguration) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.api = analyticsApi;
        this.settings = appConfiguration;
        this.cacheTtlMillis = 1800000L;
        this.prefs = context.getSharedPreferences("KymAnalyticsConfig", Context.MODE_PRIVATE);
        Moshi.Builder builder = new Moshi.Builder();
        builder.add(new KotlinJsonAdapterFactory());
        this.adapter = builder.build().adapter(KymAnalyticsConfig.class);
        if (this.prefs.contains("config")) {
            try {
                String json = this.prefs.getString("config", null);
                if (json != null) {
                    KymAnalyticsConfig fromJson = this.adapter.fromJson(json);
                    if (fromJson != null) {
                        // The restored threshold is copied into the app settings, so it applies
                        // before any fetch.
                        this.settings.analyticsSettings.readTrackThreshold = fromJson.readTrackThreshold;
                    }
                    // A stored JSON null leaves config null, so the first loadConfig fetches.
                    this.config = fromJson;
                }
            } catch (Exception e) {
                Timber.Forest forest = Timber.Forest;
                forest.tag("KymAnalyticsConfigRepository");
                forest.e(e);
            }
        }
    }

    /** The KYM host, once the tracking config is at hand. */
    public final Single<AnalyticsApi> getApi() {
        return loadConfig().map(config -> this.api);
    }

    public final Single<KymAnalyticsConfig> loadConfig() {
        KymAnalyticsConfig kymAnalyticsConfig = this.config;
        // Refetch when nothing is cached or the copy is at least the TTL old. A config loaded at
        // time T is refetched from T plus 1800000 ms on, with the boundary included.
        if (kymAnalyticsConfig == null || kymAnalyticsConfig.loadedAt <= System.currentTimeMillis() - this.cacheTtlMillis) {
            AnalyticsApi analyticsApi = this.api;
            Objects.requireNonNull(analyticsApi);
            // The fetch runs on the io scheduler. Errors become a value through a handler built
            // from the previously cached config, which is null when none was cached.
            return Single.fromCallable(new TrackingConfigLoader(analyticsApi, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).map(new ResultCallbackHandler(this, 0)).onErrorReturn(new TaskCallbackHandler(kymAnalyticsConfig, 0));
        }
        // A fresh cache answers at once without touching the network.
        return Single.just(kymAnalyticsConfig);
    }
}
