/*
 * Applies each hub loading state from a flow to a PublicationsHubFragment. It feeds the items to
 * the fragment's adapter, creating and attaching one on the list's next pre-draw when none exists
 * yet, and binds the loading status view. When a state brings no items, it empties the adapter's
 * sections. collect suspends until the flow ends or its coroutine is cancelled.
 */
package app.search

import app.publications.ui.HubCallbacks as PublicationsHubAdapter
import androidx.core.view.doOnPreDraw
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.view.LoadingStatusView
import extensions.LoadingStatusBinder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import app.core.Resource

class LoadingStateCollector(
    val flow: Flow<Resource<List<HubItemView<*>>>>,
    val fragment: PublicationsHubFragment
){
    suspend fun collect() {
        // collectLatest cancels work still running for an older state as soon as a newer state is
        // emitted.
        flow.collectLatest { state ->
            if (fragment.lazyZero.value) {
                fragment.adapter?.let {
                    val size = it.itemCount
                    // The range is inclusive: with 5 items rows 0 to 3 are rebound, and with 7
                    // items none are.
                    if (size in 4..6) {
                        it.notifyItemRangeChanged(0, 4)
                    }
                }
            }
            // A state whose data is null is applied as an empty list.
            val items = state.data ?: emptyList()

            val recyclerView = fragment.recyclerView
            if (recyclerView != null && fragment.adapter == null) {
                // The adapter is created once the list is about to be drawn
                recyclerView.doOnPreDraw {
                    fragment.adapter = PublicationsHubAdapter().apply {
                        recyclerView.adapter = this
                        update(items, recyclerView.context)
                    }
                }
            } else if (recyclerView != null) {
                fragment.adapter?.update(items, recyclerView.context)
            }

            fragment.view?.let { view ->
                val message = fragment.activity?.getString(R.string.loading_publications)
                LoadingStatusBinder.bind(
                    state,
                    view.findViewById<LoadingStatusView>(R.id.publications_loading_status_view),
                    message
                )
            }

            if (state.data.isNullOrEmpty()) {
                (fragment.recyclerView?.adapter as? PublicationsHubAdapter)?.sections?.clear()
            }
        }
    }
}
