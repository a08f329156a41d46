package app.hub

import androidx.lifecycle.Observer
import app.core.Resource
import app.search.PublicationsHubFragment

/**
 * Follows the publications hub's sections (kind 2): once the rows are rebuilt (any state but
 * loading), the pull-to-refresh spinner of the hub stops.
 */
class HubSectionsObserver(private val target: Any, private val kind: Int) : Observer<Resource<*>> {
    override fun onChanged(value: Resource<*>) {
        if (kind == 2) {
            (target as PublicationsHubFragment).swipeRefreshLayout?.isRefreshing = value is Resource.LoadingState<*>
        }
    }
}
