/*
 * Tracks whether a service's catalog is still loading and tells the UI when no catalog content is
 * available. The constructor sets loadingState to false and subscribes to ServicePair and
 * ServiceFlag bus events on the main thread. For an empty catalog, loadCatalog sets loading to
 * true and waits for the first CatalogItems event for that same catalog object, whose callback
 * clears loading and posts NoCatalog. All subscriptions go into one CompositeDisposable, which
 * onCleared clears.
 */
package app.home2;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.CatalogManager;

import app.catalog.CatalogLoader;
import app.dispatch.EventConsumer;
import events.CatalogItems;
import bus.EventBus;
import events.ServiceFlag;
import events.ServicePair;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.BiConsumerSingleObserver;
import app.ui2.ResultConsumer;
import io.reactivex.Flowable;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import kotlin.collections.CollectionsKt;

public final class CatalogStatusViewModel extends ViewModel {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    public final MutableLiveData<CatalogNavigationEvent> navigationEvents = new MutableLiveData<>();

    public CatalogStatusViewModel() {
        this.loadingState.setValue(Boolean.FALSE);
        this.disposables.add(EventBus.Companion.observe(ServicePair.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultConsumer(this, 7)));
        this.disposables.add(EventBus.Companion.observe(ServiceFlag.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 8)));
    }

    public final void loadCatalog(Service service) {
        CatalogManager catalog = CatalogLoader.getCatalog(service, false);
        // A null catalog does nothing: loadingState is left unchanged and no event is posted.
        if (catalog != null) {
            if (catalog.isEmpty()) {
                this.loadingState.postValue(Boolean.TRUE);
                CompositeDisposable disposables = this.disposables;
                Flowable events = EventBus.Companion.observe(CatalogItems.class);
                CatalogItems emptyItems = new CatalogItems(catalog, CollectionsKt.emptyList());
                // The reference-identity filter skips items for other catalogs, and
                // first(emptyItems) emits that placeholder if the bus completes without a match.
                Single single = events.filter(event -> ((CatalogItems) event).catalog == catalog).first(emptyItems).observeOn(AndroidSchedulers.mainThread());
                CatalogSubscriptionCallback callback = new CatalogSubscriptionCallback(catalog, this);
                BiConsumerSingleObserver observer = new BiConsumerSingleObserver<>(callback);
                single.subscribe(observer);
                // Registering the observer lets onCleared dispose a wait that has not finished
                // yet.
                disposables.add(observer);
            } else {
                this.emitNoCatalog();
            }
        }

    }

    public final void emitNoCatalog() {
        this.navigationEvents.postValue(new CatalogNavigationEvent.NoCatalog());
    }

    @Override
    public final void onCleared() {
        this.disposables.clear();
    }
}
