package app.homefeed2

import androidx.lifecycle.ViewModel
import app.event.FeedEvent
import app.homefeed.BaseFeed
import app.tracking.AnalyticsService
import config.AppConfiguration
import config.AppContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import services.ServiceLocator

/**
 * View model of the home news feed (HomeFeedFragment): the service the feed loads from as a state
 * flow, one-off screen events, the premium prompt due on a destination screen, and the analytics
 * of the prompts shown.
 */
class FeedViewModel(
    val appConfiguration: AppConfiguration,
    val appContext: AppContext,
    val analyticsService: AnalyticsService
) : ViewModel() {

    private val state = MutableStateFlow<HomeFeedState2>(HomeFeedState2.Loading)
    val dataStateFlow: Flow<HomeFeedState2> = state

    private val events = Channel<HomeFeedEvent>(Channel.BUFFERED)
    val collectableEvents: Flow<HomeFeedEvent> = events.receiveAsFlow()

    val promptManager = PromptManager(appContext)

    /** The section feeds opened from the home feed, by section id, kept while the view model lives. */
    val categoryFeeds = HashMap<String, BaseFeed>()

    /** The article each section screen last had at its top, by section id (kept across screens). */
    val focusedArticles = HashMap<String, app.issue.Article>()

    /** The page and the scroll position each section feed was left at, by section id. */
    @JvmField
    val pages = HashMap<String, Int>()

    @JvmField
    val positions = HashMap<String, Int>()

    init {
        reload()
    }

    fun dispatch(event: FeedEvent) {
        if (event === FeedEvent.Reload) {
            reload()
        }
    }

    fun handleAction(action: ArticleFeedAction) {
        when (action) {
            is ArticleFeedAction.ShowPrompt ->
                analyticsService.trackPremiumPrompt(action.source, action.action, action.tab)
        }
    }

    /** Without a current service the feed stays in Loading. */
    private fun reload() {
        val service = ServiceLocator.getCurrentService() ?: return
        state.value = HomeFeedState2.Loaded(HomeFeedState2.Content(service))
    }

    override fun onCleared() {
        events.close()
    }

    /** A prompt is due on a destination screen while the settings hold that screen's flag. */
    class PromptManager(private val appContext: AppContext) {
        fun shouldShowPrompt(destination: String): Boolean = appContext.isFlagSet(destination)
    }

    /** The home feed's tile style (the flow router's TopNews mode keeps section titles on screen). */
    var tileStyleValue: homefeed.TileStyle = homefeed.TileStyle.Default
        private set

    fun setTileStyle(style: homefeed.TileStyle) {
        tileStyleValue = style
    }
}
