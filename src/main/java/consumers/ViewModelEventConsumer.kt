package consumers

import io.reactivex.functions.Consumer
import viewmodel.PublicationsListViewModel

/**
 * A bus event subscriber of a view model; the kind picks the work. Kind 6: the catalog was updated,
 * so the publication list reads it again.
 */
class ViewModelEventConsumer(private val viewModel: Any, private val kind: Int) : Consumer<Any> {
    override fun accept(event: Any) {
        if (kind == 6) {
            (viewModel as PublicationsListViewModel).onCatalogUpdated()
        }
    }
}
