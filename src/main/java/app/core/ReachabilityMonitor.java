package app.core;

import app.callbacks3.RenderConsumer;
import app.content.ConnectionChecker;
import app.di2.AppContainer;
import app.ui2.ResultConsumer;
import app.util.CoroutineUtils;
import bus.EventBus;
import app.util.CollectionUtils;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import events.ServiceFlag;
import events.ServicePair;
import handlers.ServiceEventConsumer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import kotlin.Result;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import logging.Logger2;

/**
 * Tracks which services respond and publishes the reachable list to subscribers.
 */
public final class ReachabilityMonitor {
    public boolean initialized;
    public long lastAttemptTime;
    public long lastRefreshTime;
    public final ConnectionChecker reachabilityService;
    public final Disposable statusSubscription;
    public final Disposable serviceChangeSubscription;
    public final ArrayList reachableServices;
    public final BehaviorSubject<List<Service>> subject;
    public final Disposable serviceRequestSubscription;
    public final ServiceManager serviceManager;
    public final TaskExecutor executor;

    public ReachabilityMonitor(final ConnectionChecker reachabilityService, final ServiceManager serviceManager) {
        this.reachabilityService = reachabilityService;
        this.serviceManager = serviceManager;
        this.executor = new TaskExecutor("ServiceReachability", 1, 1);
        this.subject = BehaviorSubject.create();
        this.statusSubscription = NetworkUtils.observeConnection(new ResultConsumer(this, 1));
        this.reachableServices = new ArrayList();
        final Flowable<ServicePair> servicePairs = EventBus.instance.listen(ServicePair.class);
        final Scheduler scheduler = Schedulers.io();
        // ServicePair events are handled on the background scheduler.
        this.serviceRequestSubscription = servicePairs.observeOn(scheduler).subscribe(new ServiceEventConsumer(this, 3));
        final Flowable<ServiceFlag> serviceFlags = EventBus.instance.listen(ServiceFlag.class);
        final Function<ServiceFlag, Object> keySelector = ChangeEventValueGetter.instance::get;
        // A ServiceFlag event whose flag matches the previous event's flag is dropped.
        this.serviceChangeSubscription = serviceFlags.distinctUntilChanged(keySelector).observeOn(scheduler).subscribe(new RenderConsumer(this, 1));
        // A first check is queued right away at construction.
        scheduleRefresh(this);
    }

    /**
     * Queues nothing until AppContainer exists.
     */
    public static void scheduleRefresh(final ReachabilityMonitor monitor) {
        if (AppContainer.getInstance() != null) {
            monitor.executor.execute(new ServiceReachabilityTask(monitor, false));
        }
    }

    /**
     * Disabled services are never grouped. A group's list is created on its first service.
     */
    public final void addToGroup(final Map<String, List<Service>> map, final String s, final Service service) {
        if (!service.enabled) {
            return;
        }
        if (!map.containsKey(s)) {
            map.put(s, new LinkedList<Service>());
        }
        final List<Service> list = map.get(s);
        if (list != null) {
            list.add(service);
        }
    }

    /**
     * Only the first service of each group is probed, and the whole group is kept or dropped with
     * it. A group list must not be empty.
     */
    public final void collectReachable(final List reachableServices, final Map groups, final boolean requireProbe) {
        for (final List group : (Collection<List>) groups.values()) {
            final Service service = (Service) group.get(0);
            final boolean reachable = this.reachabilityService.isReachable(service, 3000);
            // When requireProbe is true, only groups whose probe succeeds are kept.
            if (requireProbe) {
                if (!reachable) {
                    continue;
                }
                reachableServices.addAll(group);
            }
            else {
                // An unreachable group is still kept while its last update is within five minutes
                if (Math.abs(service.lastUpdated - System.currentTimeMillis()) > 300000L && !reachable) {
                    continue;
                }
                reachableServices.addAll(group);
            }
        }
    }

    /** A service came back (NdRequest): its state and the others' are checked again. */
    public final void requestSync() {
        forceRefresh();
    }

    /** Whether a service can be asked now (a reachable online service). */
    public final boolean isServiceEnabled() {
        return isOnlineFallback();
    }

    /** Whether the article JSON carries the reader's analytics profiles (the KYM feature). */
    public final boolean isAnalyticsEnabled() {
        config.AppConfiguration configuration = config.AppConfiguration.instance;
        return configuration != null && configuration.features != null && configuration.features.kymEnabled;
    }

    /**
     * Whether log bundles go to the upload target as local files: this build has no storage-token
     * tenant configured (SourceMapper's token request names a placeholder tenant), so always.
     */
    public final boolean useDirectUpload() {
        return true;
    }

    public final void forceRefresh() {
        // Resets the attempt time before queuing a task marked as forced.
        this.lastAttemptTime = 0L;
        if (AppContainer.getInstance() != null) {
            this.executor.execute(new ServiceReachabilityTask(this, true));
        }
    }

    /**
     * Works on a snapshot taken under the lock and drops services the manager no longer has.
     */
    public final List getReachableServices(final boolean onlyOffline) {
        List<Service> list;
        synchronized (this.reachableServices) {
            list = new ArrayList<Service>(this.reachableServices);
        }
        final List<Service> allServices = this.serviceManager.getAllServices();
        int i = 0;
        boolean anyOffline = false;
        boolean removed = false;
        while (i < list.size()) {
            final Service service = list.get(i);
            boolean removedNow;
            if (!allServices.contains(service)) {
                list.remove(i);
                removedNow = true;
            }
            else {
                // Once set, removed stays true for the rest of the loop, so one missing service is
                // enough to trigger refreshIfStale.
                removedNow = removed;
                anyOffline |= service.offline;
                ++i;
            }
            removed = removedNow;
        }
        if (removed) {
            this.refreshIfStale();
        }
        // Filters only if some offline-flagged service exists. For example, [A offline, B] gives
        // [A], while [B, C] with neither offline is returned whole.
        if (onlyOffline && anyOffline && !list.isEmpty()) {
            for (int j = 0; j < list.size(); ++j) {
                if (!list.get(j).offline) {
                    list.remove(j);
                    --j;
                }
            }
        }
        return list;
    }

    /**
     * Prefers a reachable offline-flagged service, then the default, the latest, and finally the
     * first reachable one. With nothing reachable it gives the default, or the latest when there
     * is no default; both can be null.
     */
    public final Service selectService() {
        final List reachableServices = this.getReachableServices(true);
        if (this.hasReachableOnlineService()) {
            for (final Service service : (List<Service>) reachableServices) {
                if (service.offline) {
                    return service;
                }
            }
        }
        final Service defaultService = this.serviceManager.getDefaultService();
        final Service latestService = this.serviceManager.getLatestService();
        if (!reachableServices.isEmpty()) {
            if (CollectionUtils.contains(reachableServices, defaultService)) {
                return defaultService;
            }
            if (!CollectionUtils.contains(reachableServices, latestService)) {
                return (Service) reachableServices.get(0);
            }
            return latestService;
        }
        else {
            if (defaultService == null) {
                return latestService;
            }
            return defaultService;
        }
    }

    /**
     * True when some service has the offline flag and is in the reachable set.
     */
    public final boolean hasReachableOnlineService() {
        final Iterator<Service> iterator = this.serviceManager.getAllServices().iterator();
        boolean found;
        while (true) {
            found = false;
            if (!iterator.hasNext()) {
                break;
            }
            final Service service = iterator.next();
            if (service.offline && this.isReachable(service)) {
                found = true;
                break;
            }
        }
        return found;
    }

    /**
     * Requires a connection, some reachable service, no reachable offline-flagged service, and an
     * enabled default service.
     */
    public final boolean isOnlineSearch() {
        if (!NetworkUtils.isConnected() || this.getReachableServices(false).isEmpty() || this.hasReachableOnlineService()
                || this.serviceManager.getDefaultService() == null) {
            return false;
        }
        final Service defaultService = this.serviceManager.getDefaultService();
        return defaultService != null && defaultService.enabled;
    }

    public final boolean isReachable(final Service service) {
        synchronized (this.reachableServices) {
            // Checks the raw reachable set, not the filtered one from getReachableServices.
            return !this.reachableServices.isEmpty() && CollectionUtils.contains(this.reachableServices, service);
        }
    }

    /** An offline (hotspot) service that is reachable now: its content can be had without the internet. */
    public final boolean isAvailableOffline(final Service service) {
        return service != null && service.offline && isReachable(service);
    }

    /** In offline mode the online accounts can't be used or changed (the accounts list greys them out). */
    public final boolean isAccountLocked() {
        return isOfflineMode();
    }

    /** A tap on a library item shows its details first (the app's my-library setting). */
    public final boolean showDetailsOnClick() {
        return AppContainer.getInstance().getAppConfiguration().myLibrary.showDetailsOnClick;
    }

    /** Signing in to another account needs the online service. */
    public final boolean canAddAccounts() {
        return !isOfflineMode();
    }

    /** A service's settings changed (e.g. its offline opt-out): which services count is worked out again. */
    public final void save() {
        forceRefresh();
    }

    /** Whether the user is signed in to the service with a user account (Issue.isRadioSupported reads it). */
    public final boolean isAuthorized(final Service service) {
        return service != null && service.isAuthorized();
    }

    /** The service to read from now: the reachable one selectService picks. */
    /** The service the reader works in now (= getCurrentService()). */
    public final Service currentMode() {
        return getCurrentService();
    }

    public final Service getCurrentService() {
        return this.selectService();
    }

    /** Whether the user is signed in to any stored service (FeaturedViewModel then uses the stored services). */
    public final boolean hasAccount() {
        for (final Service service : this.serviceManager.getAllServices()) {
            if (this.isAuthorized(service)) {
                return true;
            }
        }
        return false;
    }

    public final Disposable subscribe(final ServicesListener servicesListener) {
        synchronized (this.subject) {
            // Only the first subscriber triggers a refresh, and only when stale. Holding the lock
            // stops two callers both seeing zero subscribers.
            final boolean noSubscribers = !this.subject.hasObservers();
            if (noSubscribers) {
                this.refreshIfStale();
            }
            return this.subject.observeOn(AndroidSchedulers.mainThread()).subscribe(servicesListener);
        }
    }

    /**
     * Decided by the first reachable service alone. With nothing reachable it uses the default's
     * reachability, and with no services at all it uses initialized.
     */
    /**
     * No online service can be reached now (only offline/hotspot services, or none). hasReachableOnlineService
     * answers the opposite question (a reachable offline-flagged service), so this is isOfflineMode.
     */
    public final boolean isOffline() {
        return isOfflineMode();
    }

    public final boolean isOnlineFallback() {
        if (!NetworkUtils.isConnected()) {
            return false;
        }
        final Iterator iterator = this.getReachableServices(false).iterator();
        if (iterator.hasNext()) {
            return !((Service) iterator.next()).offline;
        }
        if (!this.serviceManager.getAllServices().isEmpty()) {
            return this.isReachable(this.serviceManager.getDefaultService());
        }
        return this.initialized;
    }

    /** Offline mode: no online service is reachable first (NewspaperView and the accounts list read it). */
    public final boolean isOfflineMode() {
        return !isOnlineFallback();
    }

    /**
     * Changes and returns the given list. A reachable priority service ends up first, and other
     * reachable services sort to the end.
     */
    public final List<Service> sortWithPriority(final List<Service> list, final Service service) {
        final List reachableServices = this.getReachableServices(false);
        if (service != null && !list.contains(service)) {
            list.add(service);
        }
        CollectionsKt.sortWith(list, new OnlineServicesComparator(reachableServices));
        if (service != null && reachableServices.contains(service)) {
            list.remove(service);
            list.add(0, service);
        }
        return list;
    }

    public final void refreshIfStale() {
        // 300000 ms is five minutes. abs() also triggers a refresh when the clock has moved
        // backwards.
        if (Math.abs(System.currentTimeMillis() - this.lastRefreshTime) > 300000L) {
            scheduleRefresh(this);
        }
    }

    public final List listReachable() {
        return this.getReachableServices(true);
    }

    public final List getServices(final boolean onlyOffline) {
        return this.getReachableServices(onlyOffline);
    }

    public final boolean isOnlineServicePreferred() {
        return this.hasReachableOnlineService();
    }

    /**
     * Errors are logged and returned as a failure value rather than thrown.
     */
    public final Object publishReachable() {
        Object result;
        try {
            final List<Service> snapshot;
            synchronized (this.reachableServices) {
                snapshot = new ArrayList<Service>(this.reachableServices);
            }
            this.subject.onNext(snapshot);
            result = Unit.INSTANCE;
        }
        catch (Throwable e) {
            result = CoroutineUtils.createFailure(e);
        }
        final Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
        if (error != null) {
            Logger2.tree.error(error);
        }
        return result;
    }

    public interface ServicesListener extends Consumer<List<? extends Service>> {
    }

    /** The services are reached through a hot-spot: a reachable offline (hot-spot) service. */
    public final boolean isHotzone() {
        for (Object service : getReachableServices(true)) {
            if (((Service) service).offline) {
                return true;
            }
        }
        return false;
    }
}
