package app.mappers

import app.filters.FilterRepository
import io.reactivex.functions.Function

/**
 * Kind 6 (the publications hub's view model): with the answer whether books are available, the
 * hub's filter caches are emptied (off the main thread); the answer goes on to CatalogItemsConsumer,
 * which loads the categories again with it on the main thread (they publish through LiveData).
 */
class CatalogItemsMapper(private val target: Any, private val kind: Int) : Function<Any, Any> {
    override fun apply(isBooksAvailable: Any): Any {
        val repository = FilterRepository.getInstance()
        synchronized(repository.filterCache) { repository.filterCache.evictAll() }
        synchronized(repository.countryCache) { repository.countryCache.evictAll() }
        synchronized(repository.countryFilterCache) { repository.countryFilterCache.evictAll() }
        return isBooksAvailable
    }
}
