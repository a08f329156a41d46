/*
 * Turns each HomeFeedEvent from the flow into actions on a HomeFeedFragment, using
 * FlowUtils.collect to feed a private handler. For PersonalizationDone it shows the
 * "DESTINATION_SCREEN_HOME" prompt if the view model's prompt manager allows it, reports that
 * through the view model and sets up the feed list. For ScrollToArticle it searches the adapter
 * for the article and scrolls forward to it. All other events are ignored.
 */
package app.homefeed2

import androidx.recyclerview.widget.LinearLayoutManager
import app.tracking.AnalyticsTracker as AnalyticsEvents
import items.ArticleResult
import model.ArticleItem
import app.util.FlowUtils
import app.util.DestinationNavigator as PromptDialogLauncher
import kotlinx.coroutines.flow.Flow

class HomeFeedEventCollector(
    private val flow: Flow<HomeFeedEvent>,
    private val fragment: HomeFeedFragment
) {
    suspend fun collect() = FlowUtils.collect(
        flow, EventHandler(
            fragment
        )
    )

    /**
     * The handler is a suspending function type, so it can be passed straight to
     * FlowUtils.collect.
     */
    private class EventHandler(private val fragment: HomeFeedFragment) :
        suspend (HomeFeedEvent) -> Unit {
        override suspend fun invoke(event: HomeFeedEvent) {
            // Inside with(fragment), names such as adapter, layoutManager, dialogRouter and
            // homeFeedViewModel refer to the fragment's members.
            with(fragment) {
                when (event) {
                    HomeFeedEvent.PersonalizationDone -> {
                        // When shouldShowPrompt returns false, nothing happens: no dialog, no
                        // report and no setUpFeedList call.
                        if (homeFeedViewModel.promptManager.shouldShowPrompt("DESTINATION_SCREEN_HOME")) {
                            val router = dialogRouter
                            PromptDialogLauncher(requireContext()).show(router, "DESTINATION_SCREEN_HOME")
                            homeFeedViewModel.handleAction(
                                ArticleFeedAction.ShowPrompt(
                                    AnalyticsEvents.PremiumSource.PersonalizationCompleted,
                                    AnalyticsEvents.PromptAction.Presented,
                                    AnalyticsEvents.HomeTab.ForYou,
                                )
                            )
                            setUpFeedList()
                        }
                    }
                    is HomeFeedEvent.ScrollToArticle -> {
                        val articleId = event.articleId
                        // An empty id returns from invoke at once, before any scan.
                        if (articleId.isEmpty()) return
                        // A value of -1 means not found.
                        var position = -1
                        val itemCount = adapter.itemCount
                        for (i in 0 until itemCount) {
                            // Null items and items whose content is not an ArticleItem with an
                            // article are skipped, and the first match wins; for example, if the
                            // id matches at indices 3 and 7, position is 3.
                            val listItem = adapter.getItem(i) ?: continue
                            val article = (listItem.content as? ArticleItem)?.article
                            if (article != null && articleId == article.id) {
                                position = i
                                break
                            }
                        }
                        // This only scrolls forward, and the check uses the fragment's
                        // layoutManager. For example, if the first visible item is 2, position 5
                        // scrolls but position 1 does not.
                        if (position >= 0 && position > layoutManager.findFirstVisibleItemPosition()) {
                            val layoutManager = recyclerView?.layoutManager
                            if (layoutManager is LinearLayoutManager) {
                                // An offset of 0 puts the item at the top edge; other layout
                                // managers only bring it into view.
                                layoutManager.scrollToPositionWithOffset(position, 0)
                            } else {
                                layoutManager?.scrollToPosition(position)
                            }
                        }
                    }
                    else -> {}
                }
            }
        }
    }
}
