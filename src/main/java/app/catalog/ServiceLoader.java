package app.catalog;

import catalog.CatalogRequest;
import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

/**
 * Runs CatalogRequest.fetch for one service with false and returns the result of blockingGet(), where a
 * Callable is needed.
 */
public final class ServiceLoader implements Callable {
    public final Service service;

    public ServiceLoader(Service service) {
        this.service = service;
    }

    @Override
    public final Object call() {
        return CatalogRequest.fetch(this.service, false).blockingGet();
    }
}
