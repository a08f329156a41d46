package setup;

import android.text.TextUtils;

import app.content.BaseUrlLoader;
import data.services.ServiceWriter;

import timber.log.Timber;

import com.evsanor.pressreader.android.core.Service;

/**
 * Readies a service for its content requests: a service that has no base URL of its own yet asks
 * the server for it (get-base-urls) and stores it, as the reachability check does for offline
 * services. Runs off the main thread (the hub's refresh action); a failure is logged and the service
 * keeps the shared base URL.
 */
public final class ServiceSetup {

    private ServiceSetup() {
    }

    public static void prepare(Service service) {
        if (TextUtils.isEmpty(service.deviceId)) {
            try {
                service.deviceId = BaseUrlLoader.fetchBaseUrl(service);
                ServiceWriter.saveService(service);
            } catch (Throwable e) {
                Timber.e(e);
            }
        }
    }
}
