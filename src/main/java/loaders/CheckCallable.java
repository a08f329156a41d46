package loaders;

import java.util.concurrent.Callable;

import app.catalog.PublicationsLoader;
import catalog.CatalogRegistry;

/**
 * Kind 1 (PublicationsLoader): whether the current service's catalog is empty, as
 * catalog.CatalogRequest.fetch answers it; true lets the loader answer its list without loading
 * categories.
 */
public final class CheckCallable implements Callable<Boolean> {
    public final Object target;
    public final int kind;

    public CheckCallable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public Boolean call() {
        PublicationsLoader loader = (PublicationsLoader) target;
        return CatalogRegistry.getOrCreateCatalog(loader.getService(), false).isEmpty();
    }
}
