package feed.model;

import accounts.ErrorStateConsumer;
import accounts.ItemsConsumer;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.g0_2;

import catalog.Publication;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.seltanix.model.Collection;

import app.core.Resource;
import app.core.ResourceReader;

import data.ItemList;

import app.di2.AppContainer;

import kotlin.jvm.internal.Intrinsics;

import ro.u_2;

import rp.e_2;
import rp.k_2;

import services.ServiceLocator;

import app.util.ViewHelpers;

import yo.g_2;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Holds three observable states that all start as Resource.LoadingState. Subscriptions go into
 * disposables, which are disposed when the view model is cleared.
 */
public final class CollectionViewModel extends ViewModel {
    public Collection collection;
    public String query;
    public final ResourceReader resources;
    public final CompositeDisposable disposables;
    public final k_2 repository;
    public final g0_2<Resource<Publication>> contentState;
    public final g0_2<Resource<String>> loadState;
    public final g0_2<Resource<ItemList>> itemsState;

    public CollectionViewModel(ResourceReader resourcesManager) {
        super();
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        resources = resourcesManager;
        disposables = new CompositeDisposable();
        repository = (k_2) e_2.a(RepositoryFactory.INSTANCE);
        contentState = new g0_2<>();
        loadState = new g0_2<>();
        itemsState = new g0_2<>();
        contentState.l(new Resource.LoadingState<>());
        loadState.l(new Resource.LoadingState<>());
        itemsState.l(new Resource.LoadingState<>());
    }

    public final boolean isFeatureEnabled() {
        return AppContainer.getInstance().getAppConfiguration().features.enabled;
    }

    // Starts a request only while the load state is still the initial one
    public final void loadItems() {
        Service service = ServiceLocator.getService();
        // Without a service nothing happens and loadState stays LoadingState, so a later call can
        // still start the request.
        if (service != null && loadState.d() instanceof Resource.LoadingState) {
            // Moving off LoadingState before subscribing makes a repeated call return without
            // starting a second request.
            loadState.l(new Resource.EmptyState<>(null, 3));
            CompositeDisposable disposables = this.disposables;
            String query = this.query;
            // A null query is sent as an empty string.
            u_2 request = ViewHelpers.getPublicationOwner(service, query == null ? "" : query)
                    .E(Schedulers.io())
                    .u(AndroidSchedulers.mainThread());
            ItemsConsumer onSuccess = new ItemsConsumer(this, service, 3);
            ErrorStateConsumer onError = new ErrorStateConsumer(this, 7);
            g_2 subscriber = new g_2<>(onSuccess, onError);
            request.d(subscriber);
            // Tracked so that onCleared can dispose a request that is still running.
            disposables.a(subscriber);
        }
    }

    @Override
    public final void onCleared() {
        // Disposes every subscription added by loadItems.
        disposables.d();
    }
}
