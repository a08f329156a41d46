/*
 * Keeps the app's services in memory, keyed by name. They are loaded at construction from the
 * services table, with each service's url, opt-out and offline flags taken from the "services"
 * SharedPreferences. Lookups pick a service by name, by id, by highest id, by offline flag or as
 * the default. The default is the first map value when all services are available, and otherwise
 * the service named in the account info. removeService clears a service from memory, preferences,
 * the database and the subscription stores, then posts a ServiceFlag event. save writes the flags
 * back to preferences, and refreshServices rereads the table without replacing services already
 * held.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.di2.AppContainer;
import app.util.StreamUtils;
import bus.EventBus;
import cache.SubscriptionCache;
import app.util.CollectionUtils;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;
import config.AccountInfo;
import config.AppConfiguration;
import events.ServiceFlag;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import logging.Logger2;
import database.BaseServiceOperation;
import app.util.StringUtils;
import app.subscription.SubscriptionManager;

public final class ServiceManager {
    /**
     * Stateless summer behind servicesHash, so one shared instance serves every call.
     */
    public static final ServiceIdSummer idSumCalculator = new ServiceIdSummer();
    /**
     * Keyed by Service.getName(), so a later service with the same name replaces the earlier one.
     * HashMap iteration order is not insertion order, which matters wherever the first value is
     * taken.
     */
    public final HashMap<String, Service> servicesMap;
    public final Context context;
    public final SubscriptionCache subscriptionsCache;
    public final AppConfiguration appConfiguration;
    public final AccountInfo generalInfo;
    /**
     * Set by removeService to the service it just removed.
     */
    public Service selectedService;
    /**
     * The names of all held services joined into one string, rebuilt by updateSummary.
     */
    public String servicesSummary;

    public ServiceManager(Context context, DatabaseHelper db, AccountInfo generalInfo,
                          AppConfiguration appConfiguration, SubscriptionCache subscriptionsCacheDataSource) {

        this.context = context;
        this.generalInfo = generalInfo;
        this.appConfiguration = appConfiguration;
        this.subscriptionsCache = subscriptionsCacheDataSource;
        servicesMap = new HashMap<>();

        // Reads all rows and columns of the services table; a null cursor leaves the map empty.
        final Cursor cursor = BaseServiceOperation.query(db.getDatabase(), "services", null, null, null, null);

        if (cursor != null) {
            Throwable failure = null;
            try {
                // Column indexes are looked up once. Several fields are filled from columns with
                // other names, for example email from url and key from application_url.
                final int idxId = cursor.getColumnIndex("id");
                final int idxName = cursor.getColumnIndex("name");
                final int idxDisplayName = cursor.getColumnIndex("display_name");
                final int idxDesc = cursor.getColumnIndex("client_name");
                final int idxEmail = cursor.getColumnIndex("url");
                final int idxKey = cursor.getColumnIndex("application_url");
                final int idxUrl2 = cursor.getColumnIndex("user_name");
                final int idxToken = cursor.getColumnIndex("activation_number");
                final int idxAccountType = cursor.getColumnIndex("activation_type");
                final int idxActivationId = cursor.getColumnIndex("activation_id");
                final int idxDeviceId = cursor.getColumnIndex("online_view_url");
                final int idxUrl3 = cursor.getColumnIndex("logon_name");
                final int idxUrl4 = cursor.getColumnIndex("full_name");
                final int idxClientId = cursor.getColumnIndex("photo_url");
                final int idxSyncTime = cursor.getColumnIndex("account_number");
                final int idxUserInfo = cursor.getColumnIndex("user_info");

                while (cursor.moveToNext()) {
                    final Service service = new Service();
                    service.serviceId = cursor.getLong(idxId);
                    service.name = cursor.getString(idxName);
                    service.setDisplayName(cursor.getString(idxDisplayName));
                    service.description = cursor.getString(idxDesc);
                    service.email = cursor.getString(idxEmail);
                    service.key = cursor.getString(idxKey);
                    service.secondaryUrl = cursor.getString(idxUrl2);
                    service.token = cursor.getString(idxToken);
                    // Only activation_type 1 means a registered user; any other value, 0 included,
                    // means a device account.
                    service.accountType = cursor.getInt(idxAccountType) == 1 ? Service.AccountType.RegisteredUser : Service.AccountType.DeviceAccount;
                    service.activationId = cursor.getString(idxActivationId);
                    service.deviceId = cursor.getString(idxDeviceId);

                    // These three values come from the "services" preferences, keyed by the name
                    // plus a suffix, with defaults null, false and false. save and removeService
                    // use the same keys.
                    service.setUrl(context.getSharedPreferences("services", 0).getString(service.getName() + "_url", null));
                    service.setOptOut(context.getSharedPreferences("services", 0).getBoolean(service.getName() + "_optout", false));
                    service.setOffline(context.getSharedPreferences("services", 0).getBoolean(service.getName() + "_offline", false));

                    service.fallbackUrl = cursor.getString(idxUrl3);
                    service.primaryUrl = cursor.getString(idxUrl4);
                    service.userInfo = new UserInfo(cursor.getString(idxUserInfo));
                    service.clientId = cursor.getString(idxClientId);
                    // If account_number cannot be read as a long, the error is logged and syncTime
                    // is set to -1 instead of stopping the load.
                    try {
                        service.syncTime = cursor.getLong(idxSyncTime);

                    } catch (Exception ex) {
                        Logger2.tree.error(ex);
                        service.syncTime = -1L;
                    }

                    // With allServicesAvailable every service is marked synced; otherwise only the
                    // one whose name matches the account info's service name.
                    service.synced = appConfiguration.serviceSettings.allServicesAvailable
                            || StringUtils.equals(generalInfo.serviceName, service.getName(), true);
                    servicesMap.put(service.getName(), service);
                }
            } catch (Throwable t) {
                // The error is kept so that closeFinally can pair it with the cursor close; the
                // finally block closes the cursor on both paths.
                failure = t;
                throw t;
            } finally {
                StreamUtils.closeFinally(cursor, failure);
            }
        }

        // Runs even when no rows were read, so servicesSummary is always set after construction.
        updateSummary();
    }

    /**
     * Linear scan over the map's values. A null id returns null; otherwise id is unboxed, so 7L
     * matches serviceId 7.
     */
    public Service findById(Long id) {
        if (id == null) {
            return null;
        }

        for (Service service : servicesMap.values()) {
            if (id == service.serviceId) {
                return service;
            }
        }

        return null;
    }

    public Service getByNameOrDefault(String name) {
        Service service = getService(name);
        if (service == null) {
            service = getDefaultService();
        }

        return service;
    }

    /**
     * Returns the service with the largest serviceId, or null when there are none. For ids 3, 9
     * and 5 it returns 9; on a tie the first one seen is kept.
     */
    public Service getLatestService() {
        Service result = null;
        for (Service service : getAllServices()) {
            if (result == null || result.serviceId < service.serviceId) {
                result = service;
            }
        }
        return result;
    }

    /**
     * Collects the services whose offline flag is true, in map iteration order.
     */
    public List<Service> getOnlineServices() {
        List<Service> result = new ArrayList<>();

        for (Service service : getAllServices()) {
            if (service.offline) {
                result.add(service);
            }
        }

        return result;
    }

    /**
     * The services whose favourites the reader keeps online; while there are none, the text
     * screens offer the local favourites button (as RalraRoTextFragment does with onlineServices).
     */
    public List<Service> favourites() {
        return getOnlineServices();
    }

    public Service getPreferredService() {
        // This branch returns null when the preference is set but no service has its offline flag
        // set.
        if (AppContainer.getInstance().getReaderSettings().isOnlineServicePreferred()) {
            List<Service> onlineServices = getOnlineServices();
            return CollectionUtils.firstOrNull(onlineServices);
        }

        return getDefaultService();
    }

    /**
     * An empty map gives null. With allServicesAvailable the first map value is returned;
     * otherwise the service named in the account info, which is null if no service has that name.
     */
    public Service getDefaultService() {
        if (servicesMap.size() == 0) {
            return null;
        }

        return appConfiguration.serviceSettings.allServicesAvailable
                ? CollectionUtils.first(servicesMap.values())
                : getService(generalInfo.serviceName);
    }

    /**
     * True when any registered-user service has its offline flag false.
     */
    public boolean hasInactiveActivatedService() {
        for (Service service : getAllServices()) {
            if (service.isRegisteredUser() && !service.offline) {
                return true;
            }
        }

        return false;
    }

    public void removeService(String name, boolean generateEvent) {
        // Memory, summary and the preference keys are cleared even for an unknown name. The
        // remaining cleanup runs only when a service was held under that name.
        final Service service = servicesMap.get(name);
        servicesMap.remove(name);
        updateSummary();
        context.getSharedPreferences("services", 0)
                .edit()
                .remove(name + "_url")
                .remove(name + "_optout")
                .remove(name + "_offline")
                .apply();

        if (service != null) {
            final SQLiteDatabase writableDatabase = AppContainer.getInstance().databaseHelper.getDatabase();
            if (writableDatabase != null) {
                try {
                    // The row is matched by ROWID equal to the service's serviceId.
                    writableDatabase.delete("services",
                            "ROWID=?",
                            new String[]{String.valueOf(service.serviceId)});
                } catch (Exception ex) {
                    // A failed delete is only logged; the subscription cleanup and the event still
                    // follow.
                    Logger2.error(ex);
                }
            }

            SubscriptionManager.instance.clearService(service);
            subscriptionsCache.removeService(service);

            selectedService = service;
            // ReachabilityMonitor listens for ServiceFlag events, dropping repeats of the same
            // flag value.
            EventBus.instance.post(new ServiceFlag(service, generateEvent));
        }
    }

    /** Turns a service on or off (the profile store's name; save() then stores the services). */
    public void setEnabled(Service service, boolean enabled) {
        // A null service is ignored. enabled lives only in memory, because save stores just url,
        // opt-out and offline.
        if (service != null) {
            service.enabled = enabled;
        }
    }

    /** An article was shown in full (the article details): the services' state it was read with is stored. */
    public void save(app.issue.Article article) {
        // The article is not read; all services' flags are stored as in save().
        save();
    }

    /** Stores the services' flags kept in the "services" preferences (url, opt-out, offline). */
    public void save() {
        // One editor collects every service's keys and is applied once at the end; apply writes to
        // disk asynchronously.
        final SharedPreferences.Editor editor = context.getSharedPreferences("services", 0).edit();
        for (Service service : getAllServices()) {
            editor.putString(service.getName() + "_url", service.getUrl())
                    .putBoolean(service.getName() + "_optout", service.isOptOut())
                    .putBoolean(service.getName() + "_offline", service.offline);
        }
        editor.apply();
    }

    public Service getService(String name) {
        return servicesMap.get(name);
    }

    public List<Service> getAllServices() {
        // Returns a new list each time, so callers may change it without touching the map.
        return new ArrayList<>(servicesMap.values());
    }

    public void updateSummary() {
        // Each name comes from ServiceKeySelector.
        servicesSummary = CollectionUtils.joinToString(getAllServices(), null, null, null,
                ServiceKeySelector.instance, 31);
    }

    public static final class ServiceIdSummer {
        /**
         * Adds up the serviceIds with long arithmetic: ids 2, 5 and 11 give 18, and an empty list
         * gives 0.
         */
        public final long calculate(List<Service> list) {
            long sum = 0L;
            for (Service service : list) {
                sum += service.serviceId;
            }
            return sum;
        }
    }

    /** The service that requests go to: the default (signed-in) one. */
    public Service getCurrentService() {
        return getDefaultService();
    }

    public Service getInstance() {
        return getDefaultService();
    }

    public Service getService() {
        return getDefaultService();
    }

    public Service getCurrentAccount() {
        return getDefaultService();
    }

    public Service getMainService() {
        return getDefaultService();
    }

    public Service getPrimaryService() {
        return getDefaultService();
    }

    /** The service to use now: an online one when the reader prefers those, else the default. */
    public Service getActiveService() {
        return getPreferredService();
    }

    public Service getSelectedService() {
        return getPreferredService();
    }

    /** The named service, or the default one when the name is unknown or null. */
    public Service findService(String name) {
        return getByNameOrDefault(name);
    }

    /** The order screen's name for getServiceByName. */
    public Service findByName(String name) {
        return getServiceByName(name);
    }

    public Service getServiceByName(String name) {
        return getService(name);
    }

    public Service getServiceById(long id) {
        return findById(id);
    }

    public Service find(long id) {
        return findById(id);
    }

    public Service getService(long id) {
        return findById(id);
    }

    /**
     * Reads the services table again (a service stored since start-up becomes known); a service
     * already held stays, with what it learned since (such as the base URL fetched at sign-in).
     */
    public void refreshServices() {
        // A second manager reads the table again. putIfAbsent adds only names not yet held, so
        // existing Service objects keep their in-memory state over the reloaded rows.
        ServiceManager reloaded = new ServiceManager(context, DatabaseHelper.instance, generalInfo, appConfiguration, subscriptionsCache);
        reloaded.servicesMap.forEach(servicesMap::putIfAbsent);
        updateSummary();
    }

    /** A service's stored record changed (its identity was updated): the services are read again. */
    public void refresh(Service service, boolean generateEvent) {
        refreshServices();
    }

    /** Tells listeners that the accounts changed. */
    public void notifyChanged() {
        EventBus.instance.post(new events.ServiceListChanged());
    }

    /** Marks the service synced (or not) and keeps it under its name. */
    public void updateService(Service service, boolean synced) {
        // Replaces any held service with the same name, then rebuilds the summary.
        service.synced = synced;
        servicesMap.put(service.getName(), service);
        updateSummary();
    }

    public void update(Service service, boolean synced) {
        updateService(service, synced);
    }

    /** The current service under the search screen's name (null when none is known). */
    public Service activeService() {
        return getCurrentService();
    }

    /** The current service, null when none is known. */
    public Service getCurrent() {
        return getCurrentService();
    }

    /** refreshServices() under the storage's name. */
    public void refresh() {
        refreshServices();
    }

    /** Forgets the services held in memory and reads them again from the table. */
    public void reset() {
        // Clearing first means every Service object is rebuilt from the table and preferences, so
        // in-memory changes such as enabled are lost.
        servicesMap.clear();
        refreshServices();
    }

    public Service getLast() {
        return getLatestService();
    }

    public List<Service> getServices() {
        return getAllServices();
    }

    /** The stored services; onlyOffline keeps the offline-flagged (hot-spot) ones. */
    public List<Service> getServices(boolean onlyOffline) {
        if (!onlyOffline) {
            return getAllServices();
        }
        final java.util.ArrayList<Service> offline = new java.util.ArrayList<>();
        for (Service service : getAllServices()) {
            if (service.offline) {
                offline.add(service);
            }
        }
        return offline;
    }

    public boolean hasServices() {
        return !servicesMap.isEmpty();
    }

    /** True when a registered user (not only the device account) is signed in. */
    public boolean hasAccounts() {
        for (Service service : getAllServices()) {
            if (service.isRegisteredUser()) return true;
        }
        return false;
    }

    /** A fingerprint of a service list (the sum of its ids): the order screen reloads when it changes. */
    public static long servicesHash(List<Service> services) {
        // Sums the serviceIds: ids 3 and 8 give 11 in either order.
        return idSumCalculator.calculate(services);
    }
}
