package app.catalog;

import app.core.Resource;

import catalog.CatalogRegistry;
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
    public final Resource<List<Publication>> load(kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> completion) {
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
                io.reactivex.disposables.CompositeDisposable disposables = this.disposables;
                ServiceCatalogLoader catalogSource = new ServiceCatalogLoader(service);
                io.reactivex.internal.operators.single.SingleFromCallable deferred = new io.reactivex.internal.operators.single.SingleFromCallable<>(catalogSource);
                CatalogFetchMapper fetchMapper = new CatalogFetchMapper(emptyCatalogResponse, service, this);
                io.reactivex.Single request = new io.reactivex.internal.operators.single.SingleFlatMap<>(deferred, fetchMapper).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
                NewspapersConsumer onSuccess = new NewspapersConsumer(emptyCatalogResponse, this, previous, completion);
                CatalogErrorHandler onError = new CatalogErrorHandler(this, completion);
                io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(onSuccess, onError);
                request.subscribe(observer);
                disposables.add(observer);
            }
        }

        return this.catalog;
    }

    /** The service's catalog manager, made on first use (see CatalogRegistry). */
    public static com.evsanor.pressreader.android.core.catalog.CatalogManager getCatalog(Service service, boolean force) {
        return CatalogRegistry.getOrCreateCatalog(service, force);
    }

    /** getCatalog under the name NdRequest uses. */
    public static com.evsanor.pressreader.android.core.catalog.CatalogManager forService(Service service, boolean force) {
        return getCatalog(service, force);
    }

    /** Disposables bound to the loader lifecycle. */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();
    /** Lazily obtained document repository. */
    public final kotlin.Lazy settings;
    /** The same lazy repository under the name the catalog fetch (app.content.ActionDispatcher) reads. */
    public final kotlin.Lazy newspaperProvider;
    /** Current state of the service catalog. */
    public Resource<List<Publication>> catalog;
    /** Set when a load is requested while one is already running. */
    public boolean loading;

    /**
     * Configures the initial empty state for the in-memory catalog cache.
     */
    /** A loader for the given service's catalog (load() reads the current service when it runs). */
    public CatalogLoader(com.evsanor.pressreader.android.core.Service service) {
        this();
    }

    public CatalogLoader() {
        this.settings = (kotlin.Lazy) kotlin.LazyKt.lazy(SettingsSupplier.INSTANCE);
        this.newspaperProvider = this.settings;
        this.catalog = new Resource.EmptyState<>();
    }
}
