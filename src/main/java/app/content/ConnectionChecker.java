/*
 * Decides whether a service can be reached. It returns false at once when the device has no
 * connection. Otherwise it returns true if the assume-online setting is on, or if a ping with the
 * connect timeout succeeds, or if a second ping with a longer timeout succeeds.
 */
package app.content;

import timber.log.Timber;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.exception.ResponseException;

public final class ConnectionChecker {

    public final boolean alwaysCheck;

    public ConnectionChecker(config.AppConfiguration appConfiguration) {
        alwaysCheck = appConfiguration.connectivity.assumeOnline;
    }

    public final boolean isReachable(Service service, int timeout) {
        if (app.core.NetworkUtils.isConnected()) {
            boolean isOffline = service != null && service.isOffline();
            // Offline services get a connect timeout of at least 1000 ms and a retry timeout of
            // 5000 ms. Other services keep the caller's timeout and retry with 30000 ms. Example:
            // timeout 200 on an offline service pings with 1000, then 5000.
            int connectTimeout = isOffline ? Math.max(timeout, 1000) : timeout;
            int readTimeout = isOffline ? 5000 : 30000;
            // The checks short-circuit, so when alwaysCheck is true no ping is sent at all.
            if (alwaysCheck || ping(service, connectTimeout) || ping(service, readTimeout))
                return true;
        }

        return false;
    }

    public final boolean ping(Service service, int timeout) {
        // A bare "ping" request with service and client info turned off. The same value is used
        // for both the connect and the read timeout.
        NdRequest request = new NdRequest("ping", false);
        request.useService = false;
        request.includeClientInfo = false;
        try {
            request.sendRequestWithTimeouts(service, null, timeout, timeout);
            return true;
        } catch (ResponseException e1) {
            // the server answered, so it is reachable
            Timber.e(e1);
            return true;
        } catch (Exception e2) {
            Timber.e(e2);
        }

        return false;
    }
}
