/*
 * Handles each ArticleEvent in the order it arrives, calling straight into the fragment's methods,
 * binding and view model. On ArticleInit the list is replaced before the pager jumps to the view
 * model's current position. ArticleLoaded only replaces the list.
 */
package app.ixdadex

import kotlinx.coroutines.flow.Flow

// Collects ArticleEvent values and updates the article pager of the fragment
class ArticleStateCollector(
    private val flow: Flow<ArticleEvent>,
    private val fragment: ArticleFragment
) {
    /**
     * Does not return until the flow completes or the caller's coroutine is cancelled.
     */
    suspend fun collect() {
        flow.collect { event ->
            when (event) {
                is ArticleEvent.ArticleInit -> {
                    fragment.updateArticles(event.articles)
                    fragment.binding.pager.setCurrentItem(fragment.viewModel.currentPosition, false)
                    // Uses currentPosition for both arguments, unlike ArticlePositionUpdate, which
                    // passes the event's own old and new positions.
                    fragment.setupArticleTools(fragment.viewModel.currentPosition, fragment.viewModel.currentPosition)
                }
                is ArticleEvent.ArticleLoaded -> {
                    fragment.updateArticles(event.articles)
                }
                is ArticleEvent.ArticlePositionUpdate -> {
                    fragment.setupArticleTools(event.oldPosition, event.newPosition)
                }
                is ArticleEvent.Idle -> {}
            }
        }
    }
}
