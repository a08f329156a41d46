package app.catalog;

import app.core.Resource;

import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import services.ServiceLocator;

/**
 * Loads the catalog for the current service and keeps the latest state.
 */
public final class CatalogLoader {
    /**
     * Triggers catalog loading for the current service.
     *
     * @param completion callback invoked with the resulting resource (catalog or error).
     * @return the latest resource snapshot.
     */
    public final Resource<List<Publication>> load(dq.l_2<? super Resource<List<Publication>>, rp.m_2> completion) {
        Resource<List<Publication>> current = this.catalog;
        // A second call during a running load only sets the flag. No new request starts and
        // completion is not called.
        if (current instanceof Resource.LoadingState) {
            this.loading = true;
        } else if (current instanceof Resource.EmptyState) {
            Service service = ServiceLocator.getCurrentService();
            // Without a current service the state stays empty, so a later call can still start the
            // load.
            if (service != null) {
                Resource<List<Publication>> previous = this.catalog;
                // Switching to loading before subscribing sends overlapping calls into the branch
                // above.
                this.catalog = Resource.withLoading$default(previous, null, false, 3, null);
                // The same marker instance goes to both fetchMapper and onSuccess.
                ArrayList emptyCatalogResponse = new ArrayList<>();
                to.a_2 disposables = this.disposables;
                ServiceCatalogLoader catalogSource = new ServiceCatalogLoader(service);
                ep.n_2 deferred = new ep.n_2<>(catalogSource);
                CatalogFetchMapper fetchMapper = new CatalogFetchMapper(emptyCatalogResponse, service, this);
                ro.u_2 request = new ep.l_2<>(deferred, fetchMapper).E(np.a_2.b).u(so.a_2.a());
                NewspapersConsumer onSuccess = new NewspapersConsumer(emptyCatalogResponse, this, previous, completion);
                CatalogErrorHandler onError = new CatalogErrorHandler(this, completion);
                yo.g_2 observer = new yo.g_2<>(onSuccess, onError);
                request.d(observer);
                disposables.a(observer);
            }
        }

        return this.catalog;
    }

    /** The service's catalog manager, made on first use (see CatalogRegistry). */
    public static com.evsanor.pressreader.android.core.catalog.CatalogManager getCatalog(Service service, boolean force) {
        return catalog.CatalogRegistry.getOrCreateCatalog(service, force);
    }

    /** Disposables bound to the loader lifecycle. */
    public final to.a_2 disposables = new to.a_2();
    /** Lazily obtained document repository. */
    public final rp.k_2 settings;
    /** Current state of the service catalog. */
    public Resource<List<Publication>> catalog;
    /** Set when a load is requested while one is already running. */
    public boolean loading;

    /**
     * Configures the initial empty state for the in-memory catalog cache.
     */
    public CatalogLoader() {
        this.settings = (rp.k_2) rp.e_2.a(SettingsSupplier.INSTANCE);
        this.catalog = new Resource.EmptyState<>();
    }
}
