package app.catalog

import app.home2.BooksAvailabilityRunnable
import app.home2.PublicationsHubViewModel
import io.reactivex.functions.Consumer

/**
 * Kind 7 (the publications hub's view model): the catalog changed; its categories load again with the
 * answer whether books are available (BooksAvailabilityRunnable stores the thumbnail url and loads
 * them), the hub's cached lists (read from the catalog before it changed) are dropped and its
 * sections rebuilt.
 */
class CatalogItemsConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 7) {
            BooksAvailabilityRunnable(target as PublicationsHubViewModel, value as Boolean).run()
            target.filteredPublicationsCache.clear()
            target.loadSections()
        }
    }
}
