package app.content;

import com.evsanor.pressreader.android.core.Service;

/** The server a service's requests go to (ServiceReachabilityTask groups services by it). */
public final class ServiceUrls {
    private ServiceUrls() {
    }

    /** The service's own URL, else the shared server's (waits while the server list is being resolved). */
    public static String getServerUrl(Service service) {
        return NdRequest.resolveServerUrl(service);
    }
}
