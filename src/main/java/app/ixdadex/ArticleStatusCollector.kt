package app.ixdadex

import kotlinx.coroutines.flow.Flow

// Collects ServiceEvent values; a service change switches the fragment to single article mode
class ArticleStatusCollector(
    private val flow: Flow<ServiceEvent>,
    private val fragment: ArticleFragment
) {
    suspend fun collect() {
        flow.collect { event ->
            when (event) {
                is ServiceEvent.OnServiceChanged -> {
                    // Other ServiceEvent values are ignored; only a service change clears
                    // detailsView.
                    fragment.singleArticleMode = true
                    fragment.detailsView = null
                }
                else -> {}
            }
        }
    }
}
