package app.catalog;

import catalog.CatalogRequest;
import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

/**
 * Runs CatalogRequest.fetch for one service with false and returns the result of blockingGet(), where a
 * Callable is needed.
 */
public final class ServiceCatalogLoader implements Callable {
    public final Service service;

    public ServiceCatalogLoader(Service service) {
        this.service = service;
    }

    @Override
    public final Object call() {
        return CatalogRequest.fetch(this.service, false).blockingGet();
    }
}
