package app.catalog

import app.home2.PublicationsHubViewModel
import io.reactivex.functions.Consumer

/** Kind 7 (the publications hub's view model): with the categories reloaded, the hub's sections are rebuilt. */
class CatalogItemsConsumer(private val target: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(value: Any) {
        if (kind == 7) {
            (target as PublicationsHubViewModel).loadSections()
        }
    }
}
