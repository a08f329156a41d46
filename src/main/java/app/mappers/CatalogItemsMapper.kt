package app.mappers

import app.filters.FilterRepository
import app.home2.BooksAvailabilityRunnable
import app.home2.PublicationsHubViewModel
import io.reactivex.functions.Function

/**
 * Kind 6 (the publications hub's view model): with the answer whether books are available, the
 * hub's filter caches are emptied and its categories loaded again with that answer (as
 * ConsumerDispatcher kind 6 does: BooksAvailabilityRunnable stores the thumbnail url and loads them);
 * the answer goes on.
 */
class CatalogItemsMapper(private val target: Any, private val kind: Int) : Function<Any, Any> {
    override fun apply(isBooksAvailable: Any): Any {
        val repository = FilterRepository.getInstance()
        synchronized(repository.filterCache) { repository.filterCache.evictAll() }
        synchronized(repository.countryCache) { repository.countryCache.evictAll() }
        synchronized(repository.countryFilterCache) { repository.countryFilterCache.evictAll() }
        BooksAvailabilityRunnable(target as PublicationsHubViewModel, isBooksAvailable as Boolean).run()
        return isBooksAvailable
    }
}
