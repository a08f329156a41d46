/*
 * Hosts the home news feed inside a flow fragment. It inflates the layout, wires pull-to-refresh,
 * and starts collectors for the view model's state and event flows. It then builds a FeedAdapter2
 * for the recycler view. The first visible position, that item's display title and its pixel
 * offset are saved in onSaveInstanceState and read back in onCreate into the public scroll fields.
 * The view model factory is set in onCreate, before anything reads homeFeedViewModel.
 */
package app.homefeed2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.flow.base.FlowFragment
import app.articledetails.ViewMode
import app.callbacks3.ScrollRunnable
import app.config.FeatureConfig
import app.di3.Component
import app.feed2.ArticleListener
import app.feed.FeedAdapter2
import menu.FeedSection
import app.homefeed.ArticleRequest
import app.homefeed.BaseFeed
import loaders.ArticleLoader as ItemListener
import app.seltanix.scroll.PageSizeChooser
import app.ui.layout.LayoutHolder
import app.ui4.SwipeRefreshListener
import java.util.ArrayList
import java.util.Objects

open class HomeFeedFragment: FlowFragment() {
    /**
     * Pixel top of the first visible item, restored in onCreate; it stays 0 unless a saved state
     * carries an offset.
     */
    @JvmField
    var scrollOffset = DEFAULT_VALUE
    lateinit var viewModelProvider: ViewModelProvider.Factory
    internal var feedMode: ViewMode = ViewMode.TopNews
    private var binding: LayoutHolder? = null
    /**
     * The delegate builds the view model on first access with viewModelProvider, so reading it
     * before onCreate assigns the factory throws for the uninitialized lateinit.
     */
    val homeFeedViewModel: FeedViewModel by viewModels { viewModelProvider }

    @JvmField
    var scrollPosition = RecyclerView.NO_POSITION
    /**
     * Read once, on first use, from the fragment arguments; it is null when no arguments or no
     * such key exist.
     */
    private val injectedArticleId by lazy {
        arguments?.getString("HomeFeedFragment.inject_article_id")
    }
    @JvmField
    var scrollArticleId: String? = ""

    /** The flow's adapter as the home feed's FeedAdapter2 (setUpFeedList sets it). */
    var feedAdapter: FeedAdapter2
        get() = adapter as FeedAdapter2
        set(value) {
            adapter = value
        }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the first homeFeedViewModel read, because the viewModels delegate pulls
        // this factory.
        viewModelProvider = Component.holder.get().viewModelProviderFactory()

        if (savedInstanceState != null) {
            // Bundle.getInt gives 0 for a missing key, so a state saved while no layout manager
            // existed restores position 0 rather than NO_POSITION.
            scrollPosition = savedInstanceState.getInt("HomeFeedFragment.Home_feed_scroll_position")
            scrollArticleId = savedInstanceState.getString("HomeFeedFragment.Home_feed_scroll_article_id")
            scrollOffset = savedInstanceState.getInt("HomeFeedFragment.Home_feed_scroll_offset")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.article_flow_home_feed_fragment, container, false)
        binding = LayoutHolder.bind(view)
        return view
    }

    override fun onSaveInstanceState(outState: Bundle) {
        val layoutManager = recyclerView?.layoutManager as LinearLayoutManager?

        val bundle = outState

        if (layoutManager != null) {
            // NO_POSITION when the list is empty, in which case no article and no view are looked
            // up.
            val position = layoutManager.findFirstVisibleItemPosition()
            val article = if (position != RecyclerView.NO_POSITION) {
                feedAdapter.getArticleAt(position)
            } else null
            // Stores the article's displayTitle, or an empty string when nothing is visible or no
            // article sits at that position.
            val articleId: String = article?.displayTitle ?: ""

            bundle.putInt("HomeFeedFragment.Home_feed_scroll_position", position)
            bundle.putString("HomeFeedFragment.Home_feed_scroll_article_id", articleId)

            val firstView = if (position != RecyclerView.NO_POSITION) {
                layoutManager.findViewByPosition(position)
            } else null

            // The offset is only written when the view is laid out. Its top is relative to the
            // parent, so an item scrolled 40 px above the edge saves -40.
            if (firstView != null) {
                bundle.putInt("HomeFeedFragment.Home_feed_scroll_offset", firstView.top)
            }
        }

        // Called after the feed keys are added, on the same bundle.
        super.onSaveInstanceState(bundle)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchView.setIconifiedByDefault(false)
        homeIcon.visibility = View.GONE
        searchView.setIconifiedByDefault(false)

        binding?.swipeHolder?.secondaryRefreshLayout?.let { refreshLayout ->
            refreshLayout.setOnRefreshListener(
                SwipeRefreshListener(
                    refreshLayout,
                    this@HomeFeedFragment
                ))
        }

        val feedViewModel = homeFeedViewModel
        val dataStateFlow = feedViewModel.dataStateFlow
        // Tied to the view lifecycle, so the collection is cancelled when the view is destroyed
        // and restarted with a new view.
        viewLifecycleOwner.lifecycleScope.launch {
            HomeFeedStateCollector(dataStateFlow, this@HomeFeedFragment).collect()
        }

        val collectableEvents = feedViewModel.collectableEvents
        viewLifecycleOwner.lifecycleScope.launch {
            HomeFeedEventCollector(collectableEvents, this@HomeFeedFragment).collect()
        }

        setUpFeedList()

        // Without inline search the search field does not take input and only reacts to touches
        if (!homeFeedViewModel.appConfiguration.search.enabled) {
            searchView.apply {
                val searchTextView = this.textView
                searchTextView.isFocusable = false
                searchTextView.isFocusableInTouchMode = false
                searchTextView.setOnTouchListener(TextViewTouchHandler(this@HomeFeedFragment))
            }
        }
    }

    fun setUpFeedList() {
        // The injected article id, possibly null, goes into the request that becomes the adapter's
        // feed.
        val request = ArticleRequest(injectedArticleId)

        val feed = newFeedAdapter(
            request,
            AdBlockHolder(internalListener),
            dataState,
            readingState,
            feedMode,
            ScrollRunnable(this, 1)
        )
        // The setter writes the flow's adapter field, which the feedAdapter getter later casts
        // back, for example in onSaveInstanceState.
        feedAdapter = feed
        recyclerView?.adapter = feedAdapter
        recyclerView?.overScrollMode = View.OVER_SCROLL_ALWAYS
        menuNav.visibility = View.VISIBLE
    }

    override fun buildToolbarItems(): ArrayList<FeedSection> {
        val holders = super.buildToolbarItems()

        // Makes sure the view model and the feature config are initialized
        Objects.requireNonNull(homeFeedViewModel)
        Objects.requireNonNull(FeatureConfig.instance)

        return holders
    }

    /**
     * Reports the current mode, TopNews unless feedMode has been changed.
     */
    override fun getFeed(): ViewMode {
        return feedMode
    }

    /**
     * Arguments are passed positionally. setUpFeedList supplies the request as feed, an
     * AdBlockHolder as listener, dataState as itemListener and readingState in the PageSizeChooser
     * slot.
     */
    fun newFeedAdapter(
        feed: BaseFeed?,
        listener: ArticleListener?,
        itemListener: ItemListener?,
        layoutManager: PageSizeChooser?,
        mode: ViewMode,
        runnable: Runnable?
    ) =
        FeedAdapter2(feed, listener, itemListener, layoutManager, mode, runnable)

    /** The flow router's name of the feed view model. */
    fun getViewModel(): FeedViewModel = homeFeedViewModel
}
