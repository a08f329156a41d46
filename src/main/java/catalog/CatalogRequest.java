package catalog;

import com.evsanor.pressreader.android.core.Service;

import io.reactivex.Single;

/** Asks the service's catalog (see CatalogRegistry) whether it holds no publications yet. */
public final class CatalogRequest {
    /** Emits true for an empty catalog; force makes an existing catalog refresh first. */
    public static Single<Boolean> fetch(Service service, boolean force) {
        return Single.fromCallable(() -> CatalogRegistry.getOrCreateCatalog(service, force).isEmpty());
    }
}
