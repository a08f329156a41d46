package catalog;

import bus.EventBus;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import events.ServiceFlag;
import events.ServicePair;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;

/**
 * The CatalogManager of each service, by service id. A service that becomes active (ServicePair)
 * gets its catalog refreshed; a removed one (ServiceFlag) has its catalog cleared and dropped.
 */
public final class CatalogRegistry {
    public static final HashMap<Long, CatalogManager> catalogs = new HashMap<>();
    public static final CompositeDisposable disposables = new CompositeDisposable();

    static {
        disposables.add(EventBus.INSTANCE.ofType(ServicePair.class).subscribe(CatalogUpdater.UPDATER, CatalogUpdater.LOG_HANDLER));
        disposables.add(EventBus.INSTANCE.ofType(ServiceFlag.class).subscribe(CatalogRemover.REMOVER, CatalogRemover.IGNORER));
    }

    /**
     * The service's catalog, made (which starts its first refresh) when there is none yet; null for
     * no service. force makes an existing catalog refresh now.
     */
    public static synchronized CatalogManager getOrCreateCatalog(Service service, boolean force) {
        if (service == null) {
            return null;
        }
        CatalogManager catalog = catalogs.get(service.serviceId);
        if (catalog == null) {
            catalog = new CatalogManager(service);
            catalogs.put(service.serviceId, catalog);
        } else if (force) {
            catalog.refreshIfNeeded(true);
        }
        return catalog;
    }

    /** Refreshes the service's catalog when it is due. */
    public static synchronized void update(Service service) {
        CatalogManager catalog = catalogs.get(service.serviceId);
        if (catalog == null) {
            getOrCreateCatalog(service, false);
        } else {
            catalog.refreshIfNeeded(false);
        }
    }
}
