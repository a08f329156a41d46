/*
 * Applies each HomeFeedState2 from the flow to the fragment's adapter. Only Loaded is handled: the
 * loaded service is given to the adapter's data provider, the provider is refreshed and then the
 * loading state is cleared. Other states do nothing.
 */
package app.homefeed2

import app.feed.FeedAdapter2
import app.homefeed.ArticleRequest as HomeFeedDataProvider
import app.util.FlowUtils
import kotlinx.coroutines.flow.Flow

class HomeFeedStateCollector(
    private val flow: Flow<HomeFeedState2>,
    private val fragment: HomeFeedFragment
) {
    suspend fun collect() {
        FlowUtils.collect(flow, StateApplier(fragment))
    }

    private class StateApplier(private val fragment: HomeFeedFragment) :
        suspend (HomeFeedState2) -> Unit {
        override suspend fun invoke(value: HomeFeedState2) {
            with(fragment) {
                when (value) {
                    is HomeFeedState2.Loaded -> {
                        val content = value.content

                        // This cast is unchecked, so any other provider type throws
                        // ClassCastException.
                        val dataProvider = adapter.dataProvider as HomeFeedDataProvider
                        dataProvider.service = content.service
                        // The refresh comes after the service is set, so the provider works from
                        // the new service.
                        dataProvider.refresh()

                        val feedAdapter = (adapter as? FeedAdapter2)
                        // The first feed item is looked up but not used.
                        val feedAdapterSelection = if (feedAdapter != null && feedAdapter.items.size > 0)
                            feedAdapter.items[0] else null

                        // Loading is turned off only after refresh() returns.
                        adapter.setLoading(false)
                    }
                    else -> {}
                }
            }
        }
    }
}
