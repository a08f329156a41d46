/*
 * RxJava consumer with two modes chosen by kind. REMOVER takes a ServiceFlag, clears that
 * service's catalog, drops it from CatalogRegistry's map by service id and posts a CatalogHolder
 * on the event bus. IGNORER takes a Throwable and does nothing with it.
 */
package catalog;

import bus.EventBus;
import events.CatalogHolder;
import events.ServiceFlag;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;

public final class CatalogRemover implements io.reactivex.functions.Consumer {
    public static final CatalogRemover REMOVER = new CatalogRemover(0);
    public static final CatalogRemover IGNORER = new CatalogRemover(1);
    public final int kind;

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0:
                ServiceFlag it = (ServiceFlag) o;
                io.reactivex.disposables.CompositeDisposable disposables = CatalogRegistry.disposables;
                Service service = it.service;
                // The manager is fetched with false, cleared, and only then removed, so the posted
                // CatalogHolder carries that same manager after clearCatalog.
                CatalogManager catalog = CatalogRegistry.getOrCreateCatalog(service, false);
                catalog.clearCatalog();
                CatalogRegistry.catalogs.remove(service.serviceId);
                EventBus.INSTANCE.post(new CatalogHolder(catalog));
				return;
            default:
                Throwable ignored = (Throwable) o;
        }
    }

    public CatalogRemover(int kind) {
        this.kind = kind;
    }
}
