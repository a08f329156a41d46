package api;

import java.net.URL;

import io.reactivex.Single;

/**
 * The KYM analytics endpoint: its config comes from the content server's get-tracking-config
 * (app.callbacks.TrackingConfigLoader), its reading and download events go to the tracking URL
 * that the config names.
 */
public interface AnalyticsApi {

    /** Sends one event, whose data is in the URL's query; answers the HTTP status. */
    Single<Integer> post(URL url);
}
