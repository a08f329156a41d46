/*
 * Caches publication lists per NewspaperFilter and loads missing or stale ones. load returns the
 * cached resource at once. When a load is due, it stores a loading state, runs ServiceTask and
 * then FilterLoadMapper on the computation scheduler, and hands the outcome on the main thread to
 * CatalogLoadConsumer, or on error to ResultConsumer, together with the caller's callback.
 * refreshed marks filters that need another load once the current one ends; it is keyed like
 * results and dropped along with it. One CompositeDisposable holds the four event-bus
 * subscriptions made at construction and every running load, so dispose stops both.
 */
package app.catalog;

import bus.EventBus;
import app.core.Resource;
import app.di2.AppContainer;
import app.dispatch.EventConsumer;
import app.loaders.ServiceTask;
import catalog.Publication;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import events.PublicationFavoriteChanged;
import events.ServiceFlag;
import events.ServiceListChanged;
import events.ServicePair;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class NewspaperCache {
    public final io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Created on first access through ServiceListSupplier, which returns the app's document
     * repository.
     */
    public final kotlin.Lazy service = (kotlin.Lazy) kotlin.LazyKt.lazy(ServiceListSupplier.INSTANCE);
    public final HashMap<NewspaperFilter, Resource<List<Publication>>> results = new HashMap<>();
    /**
     * Entries are removed only by removeFilters, pruneMissingServices, clear and dispose;
     * clearCache alone leaves this map as it is.
     */
    public final HashMap<NewspaperFilter, Boolean> refreshed = new HashMap<>();

    {
        // Each event type is observed on the main thread, the same thread on which the load
        // results arrive.
        compositeDisposable.add(EventBus.DEFAULT.listen(ServiceFlag.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 5)));
        compositeDisposable.add(EventBus.DEFAULT.listen(ServicePair.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 7)));
        compositeDisposable.add(EventBus.DEFAULT.listen(PublicationFavoriteChanged.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 11)));
        compositeDisposable.add(EventBus.DEFAULT.listen(ServiceListChanged.class).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 9)));
    }

    public final void dispose() {
        refreshed.clear();
        clearCache();
        // clear cancels the event subscriptions and any loads still running, but leaves the
        // CompositeDisposable usable.
        compositeDisposable.clear();
    }

    /** Drops the cached results of the filters the predicate picks (they load again when asked for). */
    public final void applyFilter(kotlin.jvm.functions.Function1<? super NewspaperFilter, Boolean> predicate) {
        removeFilters(predicate);
    }

    public final void removeFilters(kotlin.jvm.functions.Function1<? super NewspaperFilter, Boolean> function1) {
        Set<NewspaperFilter> keySet = results.keySet();
        // Matching keys are gathered first because removing from results while iterating its
        // keySet would throw ConcurrentModificationException.
        ArrayList arrayList = new ArrayList();
        for (NewspaperFilter obj : keySet) {
            if (function1.invoke(obj).booleanValue()) {
                arrayList.add(obj);
            }
        }
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            NewspaperFilter newspaperFilter = (NewspaperFilter)it.next();
            results.remove(newspaperFilter);
            refreshed.remove(newspaperFilter);
        }
    }

    /**
     * Drops cached results whose filter's first service is no longer in the
     * stored services. The cast on line 63 assumes getServices returns an ArrayList.
     */
    public final void pruneMissingServices() {
        List<Service> services = AppContainer.getInstance().getDataStorage().getServices();
        Iterator<Map.Entry<NewspaperFilter, Resource<List<Publication>>>> iterator = results.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<NewspaperFilter, Resource<List<Publication>>> entry = iterator.next();
            // first throws on an empty list, so every cached filter needs at least one service
            // here; removal goes through the iterator because that is the only way to remove
            // entries during this loop.
            if (!(((ArrayList)services).contains(kotlin.collections.CollectionsKt.first(entry.getKey().services)))) {
                // The refresh flag is cleared only for the entries that are dropped.
                refreshed.remove(entry.getKey());
                iterator.remove();
            }
        }
    }

    public final Resource<List<Publication>> load(NewspaperFilter newspaperFilter, kotlin.jvm.functions.Function1<? super Resource<List<Publication>>, kotlin.Unit> function1) {
        if (results.get(newspaperFilter) instanceof Resource.EmptyState) {
            // A load is already running; reload once it completes
            refreshed.put(newspaperFilter, Boolean.TRUE);
        } else if (app.util.ResourceUtils.shouldLoad(results.get(newspaperFilter))) {
            Resource<List<Publication>> resource = results.get(newspaperFilter);
            // A filter that has never loaded has no entry, so a fresh LoadingState serves as the
            // base for the loading state.
            if (resource == null) {
                resource = new Resource.LoadingState<List<Publication>>();
            }
            Service service = !newspaperFilter.services.isEmpty() ? newspaperFilter.services.get(0) : null;
            // A filter with no services cannot load; its current entry, possibly null, is returned
            // unchanged.
            if (service == null) {
                return results.get(newspaperFilter);
            }
            // The loading state is stored before subscribing, so the caller receives it at once as
            // the return value.
            results.put(newspaperFilter, Resource.loading(resource, null, false, 3, null));
            // The same list instance goes to both FilterLoadMapper and CatalogLoadConsumer, so
            // both work with one shared object.
            ArrayList arrayList = new ArrayList();
            io.reactivex.Single single = new io.reactivex.internal.operators.single.SingleFlatMap(new io.reactivex.internal.operators.single.SingleFromCallable<>(new ServiceTask(service, 1)), new FilterLoadMapper(arrayList, this, newspaperFilter)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
            io.reactivex.internal.observers.ConsumerSingleObserver observer = new io.reactivex.internal.observers.ConsumerSingleObserver<>(new CatalogLoadConsumer(this, newspaperFilter, arrayList, resource, function1), new ResultConsumer(resource, this, newspaperFilter, function1, 0));
            single.subscribe(observer);
            // Registering the observer lets dispose cancel a load that is still running.
            compositeDisposable.add(observer);
            return results.get(newspaperFilter);
        }
        return results.get(newspaperFilter);
    }

    public final void clearCache() {
        results.clear();
    }

    /** Drops the cached lists and the pending refresh marks (the onboarding list's reset). */
    public final void clear() {
        refreshed.clear();
        clearCache();
    }
}
