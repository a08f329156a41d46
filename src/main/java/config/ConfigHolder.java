package config;

import java.net.HttpURLConnection;
import java.net.URL;

import api.AnalyticsApi;
import app.core.ServiceManager;
import io.reactivex.Single;

/**
 * The KYM analytics client: the tracking config is asked for with the default service of
 * serviceManager (app.callbacks.TrackingConfigLoader kind 1); events are sent to the tracking URL.
 */
public class ConfigHolder implements AnalyticsApi {
    public final Object serviceManager;

    public ConfigHolder(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public Single<Integer> post(URL url) {
        return Single.fromCallable(() -> {
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod("POST");
                return connection.getResponseCode();
            } finally {
                connection.disconnect();
            }
        });
    }
}
