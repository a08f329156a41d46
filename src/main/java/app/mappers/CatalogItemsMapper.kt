package app.mappers

import app.download3.ConsumerDispatcher
import io.reactivex.functions.Function

/**
 * Kind 6 (the publications hub's view model): with the answer whether books are available, the
 * hub's filter caches are emptied and its categories loaded again (ConsumerDispatcher kind 6);
 * the answer goes on.
 */
class CatalogItemsMapper(private val target: Any, private val kind: Int) : Function<Any, Any> {
    override fun apply(isBooksAvailable: Any): Any {
        ConsumerDispatcher(target, kind).accept(isBooksAvailable)
        return isBooksAvailable
    }
}
