/*
 * Holds the catalog provider, the user-data resolver and three LRU caches keyed by
 * NewspaperFilter: one for filter-button lists and two for per-filter publication and category
 * lists. One shared instance is created lazily by getInstance from the app container, and each
 * instance subscribes to publication favorite changes through a ResultDispatcher when built.
 */
package app.filters;

import android.annotation.SuppressLint;

import app.library2.BooksRepository;

import bus.EventBus;

import app.callbacks3.ResultDispatcher;

import catalog.Category;
import catalog.FilterFactory;
import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import database.NewspaperProvider;

import events.PublicationFavoriteChanged;

import java.util.List;

import app.di2.AppContainer;

import userdata.IUserDataResolver;

public final class FilterRepository {
    public static FilterRepository instance;
    public static final NewspaperFilter defaultFilter = FilterFactory.createAllFilter();

    public final NewspaperProvider catalog;
    public final IUserDataResolver resolver;
    public final androidx.collection.LruCache<NewspaperFilter, List<FilterItem>> filterCache;
    public final androidx.collection.LruCache<NewspaperFilter, List<Publication>> countryCache;
    public final androidx.collection.LruCache<NewspaperFilter, List<Category>> countryFilterCache;
    public BooksRepository host;

    @SuppressLint("CheckResult")
    public FilterRepository(NewspaperProvider catalog, IUserDataResolver resolver) {
        this.catalog = catalog;
        this.resolver = resolver;
        // Capacity one: only the most recently cached button list survives, and that is what
        // getItems returns.
        this.filterCache = new androidx.collection.LruCache<>(1);
        this.countryCache = new androidx.collection.LruCache<>(30);
        this.countryFilterCache = new androidx.collection.LruCache<>(30);

        // Subscribed once per instance; the returned subscription handle is not kept.
        EventBus.instance.listen(PublicationFavoriteChanged.class).subscribe(new ResultDispatcher(this, 6));
    }

    /** The filter buttons cached last (the cache holds one filter's buttons), or none. */
    public List<FilterItem> getItems() {
        synchronized (filterCache) {
            for (List<FilterItem> items : filterCache.snapshot().values()) {
                return items;
            }
        }
        return java.util.Collections.emptyList();
    }

    /**
     * Created on the first call; later calls return the same object.
     */
    public static FilterRepository getInstance() {
        if (instance == null) {
            instance = new FilterRepository(AppContainer.getInstance().catalogProvider(), AppContainer.getInstance().userDataResolverProvider.get());
        }
        return instance;
    }
}
