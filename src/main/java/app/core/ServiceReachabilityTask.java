/*
 * Recomputes which services are reachable and stores them in a ReachabilityMonitor. When
 * connected, it groups services by server URL. It tries offline non-secondary groups, then
 * non-offline ones, then offline secondary ones, stopping at the first tier that yields results. A
 * changed id-sum hash replaces the stored list and notifies listeners. It then fetches missing
 * device ids for reachable offline services and refreshes the monitor's overall reachability,
 * throttled to five minutes unless forced.
 */
package app.core;

import android.text.TextUtils;

import app.content.BaseUrlLoader;
import app.content.ServiceUrls;
import com.evsanor.pressreader.android.core.Service;
import data.services.ServiceWriter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ServiceReachabilityTask extends TaskExecutor.CancellableTask {

    public final ReachabilityMonitor host;
    public final boolean forceRefresh;

    public ServiceReachabilityTask(ReachabilityMonitor reachabilityMonitor, boolean forceRefresh) {
        this.host = reachabilityMonitor;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void run() {
        // A zero refresh time marks the first run; seeding with all services makes the first
        // comparison start from the full list instead of an empty one.
        if (host.lastRefreshTime == 0){
            synchronized (host.reachableServices){
                host.reachableServices.addAll(host.serviceManager.getAllServices());
            }
        }
        host.lastRefreshTime = System.currentTimeMillis();
        long prevHash;
        // The hash is taken under the list's lock, the same lock used when writing it.
        synchronized (host.reachableServices) {
            prevHash = ServiceManager.idSumCalculator.calculate(host.reachableServices);
        }

        if (forceRefresh) {
            // Zeroing the attempt time makes the final refreshReachability(false) call pass its
            // five-minute check.
            host.lastAttemptTime = 0;
        }

        ArrayList<Service> reachable = new ArrayList<>();
        // Without a connection reachable stays empty and is compared like any other result.
        if (NetworkUtils.isConnected()) {
            // Services are grouped by server url; the next group is only tried while nothing reachable was found.
            List<Service> services = host.serviceManager.getAllServices();
            HashMap<String, List<Service>> offlineServices = new HashMap<>();
            HashMap<String, List<Service>> secondaryServices = new HashMap<>();
            HashMap<String, List<Service>> otherServices = new HashMap<>();
            for (Service service : services) {
                String serverUrl = ServiceUrls.getServerUrl(service);
                if (!service.offline) {
                    host.addToGroup(otherServices, serverUrl, service);
                    continue;
                }
                if (service.secondary) {
                    host.addToGroup(secondaryServices, serverUrl, service);
                    continue;
                }
                host.addToGroup(offlineServices, serverUrl, service);
            }
            host.collectReachable(reachable, offlineServices, forceRefresh);
            if (reachable.isEmpty()) {
                host.collectReachable(reachable, otherServices, forceRefresh);
            }
            if (reachable.isEmpty()) {
                host.collectReachable(reachable, secondaryServices, forceRefresh);
            }
        }

        long newHash = ServiceManager.idSumCalculator.calculate(reachable);
        timber.log.Timber.Forest logger = timber.log.Timber.Forest;
        logger.tag("ServiceReachability");
        logger.d("reachable: " + reachable);

        // Only a changed hash replaces the list, publishes it and forces a reachability check.
        if (prevHash != newHash) {
            synchronized (host.reachableServices) {
                host.reachableServices.clear();
                host.reachableServices.addAll(reachable);
            }
            host.publishReachable();
            logger.tag("ServiceReachability");
            logger.d("reachable notifyChanged");

            refreshReachability(true);
        }

        // A failure to fetch or save an id is logged and the loop goes on with the next service.
        for (Service service : reachable) {
            if (service.offline && TextUtils.isEmpty(service.deviceId)) {
                try {
                    service.deviceId = BaseUrlLoader.fetchBaseUrl(service);
                    ServiceWriter.saveService(service);
                } catch (Throwable e) {
                    logger.e(e);
                }
            }
        }

        // After a forced call earlier in this run, the attempt time was just set, so this call
        // does nothing.
        refreshReachability(false);
    }

    /**
     * Runs when forced or when over 300000 ms have passed: last attempt 1,000,000 and now
     * 1,250,000 gives 250,000, so it skips. The attempt time is set before probing, so a failed
     * probe still waits the full window; without a network, initialized becomes false with no
     * probe.
     */
    public final void refreshReachability(boolean force) {
        if (force || Math.abs(System.currentTimeMillis() - host.lastAttemptTime) > 300000L) {
            host.lastAttemptTime = System.currentTimeMillis();

            if (NetworkUtils.isConnected()) {
                host.initialized = host.reachabilityService.isReachable(null, 10000);
            } else {
                host.initialized = false;
            }
        }
    }
}
