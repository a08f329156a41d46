package app.loaders;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import catalog.CatalogRegistry;

/**
 * Kind 1 (NewspaperCache.load): whether the service's stored catalog is still empty; an empty
 * catalog gives an empty list, else the library service is asked (FilterLoadMapper).
 */
public final class ServiceTask implements Callable<Boolean> {
    public final Service service;
    public final int kind;

    public ServiceTask(Service service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        if (kind != 1) {
            throw new IllegalStateException("ServiceTask: unknown kind " + kind);
        }
        return CatalogRegistry.getOrCreateCatalog(service, false).isEmpty();
    }
}
