package app.sections

import app.home2.PublicationsHubViewModel
import io.reactivex.functions.Consumer

/**
 * Kind 1 (the publications hub's view model): a hot spot was found (its url), so the hub loads its
 * categories again (now with the hot-spot category) and rebuilds its sections.
 */
class CatalogSectionObserver(private val target: Any, private val kind: Int) : Consumer<String> {
    override fun accept(hotspotUrl: String) {
        if (kind == 1) {
            val viewModel = target as PublicationsHubViewModel
            viewModel.loadCategories(false)
            viewModel.loadSections()
        }
    }
}
