/*
 * Returns the catalog's categories for the repository's default filter, taken from an LRU cache
 * when present and otherwise loaded and then cached. CatalogResponseMapper runs it through a
 * Single on the io scheduler.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import catalog.Category;
import app.filters.FilterRepository;

public final class NewspaperListLoader implements Callable<List<? extends Category>> {
    public static final NewspaperListLoader INSTANCE = new NewspaperListLoader();

    @Override
    public final List<? extends Category> call() {
        FilterRepository filterRepository = FilterRepository.getInstance();
        // The lock is held through the load, so concurrent callers wait and then find the cached
        // list instead of loading it again.
        synchronized (filterRepository.countryFilterCache) {
            androidx.collection.LruCache<NewspaperFilter, List<Category>> cache = filterRepository.countryFilterCache;
            NewspaperFilter newspaperFilter = FilterRepository.defaultFilter;
            List<Category> categories = cache.get(newspaperFilter);
            // An empty cached list counts as a miss, so an empty result is loaded again on every
            // call.
            if (categories == null || categories.isEmpty()) {
                categories = filterRepository.catalog.loadCategories(newspaperFilter, false, false);
                try {
                    filterRepository.countryFilterCache.put(newspaperFilter, categories);
                } catch (IllegalStateException e) {
                    timber.log.Timber.e(e);
                    filterRepository.countryFilterCache.remove(FilterRepository.defaultFilter);
                }
            }
            // A new ArrayList is returned, so callers cannot change the cached list.
            return new ArrayList(categories);
        }
    }
}
