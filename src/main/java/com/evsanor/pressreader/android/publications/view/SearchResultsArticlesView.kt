/*
 * Shows article search results in a grid RecyclerView and turns taps on result rows into
 * navigation, menus and search-tab switches. The constructor inflates the layout under a dark
 * theme wrapper, and bindViewModel then builds the adapter, grid layout, scroll listener and
 * LiveData observers. bindViewModel also stores an onClear cleanup that onDetachedFromWindow runs.
 * On detach, carousel positions and the grid's scroll state are saved into the view model's
 * selectedFilters map, and the next bind restores them from there. The view model, lifecycle owner
 * and tab listener are held only weakly. showingAllResults must be set before bindViewModel,
 * because it decides the adapter mode, the saved-state key and which status LiveData is observed.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.os.Parcelable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.articledetails.ArticleNavigator
import app.ui3.ClickDispatcher
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import app.feed.holders.BaseCellHolder as FlowItemViewHolder
import app.di2.AppContainer
import app.feed.decor.GridItemDecoration
import device.DeviceUtils
import app.binding.ThumbnailBinder
import homefeed.SectionFeed
import app.feed2.ArticleActionListener
import app.issue.Article
import app.openflow.OpenNewspaperHelper
import app.publications.search.ArticleSearchCallbacks
import observers.HomefeedCompactHolder
import app.publications.search.SearchLoadingObserver
import items.ArticleResult
import app.feed.model.SearchHeader
import ui.transitions.RouterHost
import app.publications.ui.ResultsObserver
import app.publications.ui.SearchArticlesDataSource
import app.publications.ui.SearchPagerAdapter
import app.publications.ui.SearchTypeListener
import sections.SectionArticle
import app.articleactions.ActionMenu
import comments.Comment
import services.ServiceLocator
import app.seltanix.scroll.PageSizeChooser
import app.translation.TranslationLanguages
import app.home2.SearchViewModel2
import java.lang.ref.WeakReference
import java.util.Date

class SearchResultsArticlesView : FrameLayout, ArticleActionListener {

    /**
     * Null until bindViewModel runs, so the carousel save in onDetachedFromWindow is skipped for a
     * view that was never bound.
     */
    @JvmField var adapter: SearchResultsArticlesAdapter? = null
    /**
     * Assigned in the constructor from the inflated layout; bindViewModel wires its button.
     */
    lateinit var loadingStatusView: SearchResultsAllStatusView
    private lateinit var itemsRecycler: RecyclerView
    private val activity: RouterHost
    /**
     * Weak, so this view never keeps the view model alive; every use goes through get() and does
     * nothing once it is cleared or before any bind.
     */
    @JvmField var viewModelRef: WeakReference<SearchViewModel2> = WeakReference<SearchViewModel2>(null)
    private var lifecycleOwnerRef: WeakReference<LifecycleOwner> = WeakReference<LifecycleOwner>(null)
    private var searchPagerListenerRef: WeakReference<SearchTypeListener> = WeakReference<SearchTypeListener>(null)
    /**
     * Kept so a later bindViewModel can remove the previous listener before adding its own,
     * leaving only one active listener.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Set by bindViewModel, then run once on detach and nulled, so a second detach without a new
     * bind does nothing.
     */
    var onClear: (() -> Unit)? = null

    /**
     * Gives "articlesTabtrue" for the all-results tab and "articlesTabfalse" for the compact tab,
     * so each mode saves and restores its own scroll position.
     */
    private val viewStateKey: String
        get() = "articlesTab$showingAllResults"

    /**
     * Read by bindViewModel to pick the adapter mode and observers, and on every scroll as the
     * value written to isBusy.
     */
    var showingAllResults: Boolean = false

    /**
     * When set, section and article-detail navigation targets this fragment instead of the host's
     * secondary fragment.
     */
    var currentRouterFragment: RouterFragment? = null

    companion object ThemeWrapperFactory {
        /** The companion under the name the Java observers read it by. */
        @JvmField val themeFactory: ThemeWrapperFactory = this

        /**
         * Each call returns a new wrapper; both inflation and the page-size chooser use the dark
         * home-feed style through it.
         */
        fun createThemeWrapper(context: Context): ContextThemeWrapper {
            return ContextThemeWrapper(context, R.style.Theme_Pressreader_DarkHomefeed)
        }
    }

    /**
     * The host is cast to Context, so a RouterHost that is not a Context fails here with
     * ClassCastException; super receives the themed wrapper, so context below is already themed.
     */
    constructor(activity: RouterHost) : super(createThemeWrapper(activity as Context)) {
        this.activity = activity

        // Inflate layout
        val themeWrapper = createThemeWrapper(context)
        // Inflating with this as root attaches the layout's children directly to this FrameLayout.
        val searchTitle = LayoutInflater.from(themeWrapper).inflate(R.layout.search_results_articles_view, this)
        searchTitle?.apply {
            loadingStatusView = findViewById(R.id.search_results_articles_loading_status_view)
            itemsRecycler = findViewById(R.id.search_results_articles_items_view)
        }
        // Lets children draw into this view's padding instead of being clipped at it.
        clipToPadding = false
    }

    /**
     * The order matters: carousel holders are saved while they are still children, then the scroll
     * state, and only then does onClear drop the observers.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        adapter?.apply {
            // Only the holders currently attached are visited, and each one must be a
            // FlowItemViewHolder or the cast throws.
            for (i in 0 until itemsRecycler.childCount) {
                saveCarouselState(itemsRecycler.getChildViewHolder(itemsRecycler.getChildAt(i)) as FlowItemViewHolder<*>)
            }
        }

        viewModelRef.get()?.apply {
            // Stored under viewStateKey so bindViewModel can restore it; nothing is stored if the
            // view model is gone or has no map.
            selectedFilters?.put(viewStateKey, itemsRecycler.layoutManager?.onSaveInstanceState())
        }

        onClear?.invoke()
        onClear = null
    }

    /**
     * Must run after construction and after showingAllResults is set; it replaces any earlier
     * adapter, listener and onClear with new ones.
     */
    fun bindViewModel(
        lifecycleOwner: LifecycleOwner,
        viewModel: SearchViewModel2,
        searchPagerSeeAllListener: SearchTypeListener
    ) {
        viewModelRef = WeakReference(viewModel)
        lifecycleOwnerRef = WeakReference(lifecycleOwner)
        searchPagerListenerRef = WeakReference(searchPagerSeeAllListener)
        val themeWrapper = createThemeWrapper(context)
        val pageSizeChooser = PageSizeChooser(themeWrapper, 0, 0)
        val searchResultsAdapter = SearchResultsArticlesAdapter(
            pageSizeChooser,
            this@SearchResultsArticlesView,
            viewModel,
            lifecycleOwner,
            showingAllResults
        )

        adapter = searchResultsAdapter
        searchResultsAdapter.registerAdapterDataObserver(HomefeedCompactHolder(itemsRecycler, this@SearchResultsArticlesView))

        // For example, if rss_column_count resolves to 3, a tablet gets a decoration for 3 columns
        // and a phone one for 1 column, yet both grids have 3 spans and the span lookup sizes the
        // rows.
        val isTablet = DeviceUtils.isTablet()

        val value = TypedValue()
        context.resources.getValue(
            R.integer.rss_column_count, value, true
        )
        val spanCount = if (isTablet) value.data else 1
        val simpleDecoration = GridItemDecoration(spanCount)

        val gridLayoutManager = GridLayoutManager(
            context,
            value.data
        )

        itemsRecycler.apply {
            for (i in 0 until itemDecorationCount) {
                removeItemDecorationAt(i)
            }
            // The decoration is built for spanCount columns, not the grid's span count.
            addItemDecoration(simpleDecoration)
            gridLayoutManager.spanSizeLookup = ThumbnailBinder.createSpanSizeLookup(
                isTablet,
                searchResultsAdapter,
                value.data
            )
            // Set before the state restore below, because the restore goes to this layout manager.
            setLayoutManager(gridLayoutManager)
        }

        // Restore the scroll state saved when the view was last detached
        val viewState = viewModelRef.get()?.selectedFilters?.get(viewStateKey)
        // The restore happens before the adapter is attached, so the saved position is applied on
        // the first layout. On the first bind no state has been saved under this key.
        gridLayoutManager.onRestoreInstanceState(viewState as Parcelable?)

        val listener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only vertical movement counts, and each such event writes true into isBusy in
                // the all-results tab and false in the compact tab.
                if (dy != 0) {
                    viewModelRef.get()?.isBusy?.setValue(showingAllResults)
                }
            }
        }
        // Without this, rebinding would stack listeners on the same RecyclerView.
        scrollListener?.let { itemsRecycler.removeOnScrollListener(it) }
        scrollListener = listener
        itemsRecycler.addOnScrollListener(listener)

        // Detach the scroll listener while jumping back to the first item
        searchResultsAdapter.pendingCallback = {
            itemsRecycler.removeOnScrollListener(listener)
            if (gridLayoutManager.itemCount > 0) {
                // The itemCount check keeps an empty list from being asked to scroll.
                itemsRecycler.scrollToPosition(0)
            }
            itemsRecycler.addOnScrollListener(listener)
        }

        // Set last, after the layout manager, decoration and restore state are in place.
        itemsRecycler.adapter = searchResultsAdapter

        val articlesObserver = ResultsObserver(this, 2)
        // Tied to lifecycleOwner and also removed explicitly in onClear.
        viewModel.feedSection.observe(lifecycleOwner, articlesObserver)

        val loadingObs = SearchLoadingObserver(this)
        // The all-results tab follows allResultsState, and the compact tab follows articleStatus;
        // onClear removes the same choice.
        if (showingAllResults) {
            viewModel.allResultsState.observe(lifecycleOwner, loadingObs)
        } else {
            viewModel.articleStatus.observe(lifecycleOwner, loadingObs)
        }

        // A new navigator is created on each bind using the current service; onClear releases it.
        articleMenu = ArticleNavigator(context).apply {
            service = ServiceLocator.getCurrentService()
        }
        articleMenu?.listener = ArticleSearchCallbacks(this)
        loadingStatusView.button.setOnClickListener(ClickDispatcher(this, 4))

        // Run from onDetachedFromWindow; it disposes the newspaper helper, releases the menu and
        // removes both observers through the weak view model reference.
        onClear = {
            OpenNewspaperHelper.dispose()
            articleMenu?.release()
            viewModelRef.get()?.feedSection?.removeObserver(articlesObserver)
            if (showingAllResults) {
                viewModelRef.get()?.allResultsState?.removeObserver(loadingObs)
            } else {
                viewModelRef.get()?.articleStatus?.removeObserver(loadingObs)
            }
        }
    }

    //region Clicks dispatcher
    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {}

    /**
     * onNewspaperSelected, onReload, setLoading, onArticleOpened, onArticleActionChosen,
     * onItemLongClick and onDismiss do nothing in this view.
     */
    override fun onReload() {}

    override fun setLoading(loading: Boolean) {}

    /**
     * Opens the article with no translation language chosen.
     */
    override fun onArticleRead(article: Article) {
        openArticle(article, null)
    }

    /**
     * Maps a header's type to a pager section and asks the listener to switch tabs. The sender,
     * text and date are ignored, and nothing happens for other types or when the listener is gone.
     */
    override fun onArticleDated(type: SearchHeader.SearchHeaderType, sender: View, text: String?, date: Date?) {
        val listener = searchPagerListenerRef.get() ?: return
        when(type) {
            SearchHeader.SearchHeaderType.SEARCH_PUBLICATIONS -> listener.onSearchTypeChanged(SearchPagerAdapter.SearchSection.Publications)
            SearchHeader.SearchHeaderType.SEARCH_STORIES -> listener.onSearchTypeChanged(SearchPagerAdapter.SearchSection.Articles)
            SearchHeader.SearchHeaderType.SEARCH_INTERESTS -> listener.onSearchTypeChanged(SearchPagerAdapter.SearchSection.Interests)
            SearchHeader.SearchHeaderType.SEARCH_BOOKS -> listener.onSearchTypeChanged(SearchPagerAdapter.SearchSection.Books)
            else -> {}
        }
    }

    override fun onArticleOpened(article: Article) {}

    /**
     * Does nothing before bindViewModel has created the menu.
     */
    override fun showPopupMenu(selection: ActionMenu?, anchor: View) {
        articleMenu?.openFromSelection(selection, anchor)
    }

    override fun onArticleTagged(article: Article?, tag: String?) {
        articleMenu?.showComments(article, tag, false)
    }

    override fun onArticleDeleted(article: Article?) {
        // The handler does not delete anything: it opens the article's details in
        // currentRouterFragment, or else in the host's secondary fragment.
        AppContainer.getInstance().preferenceManager.openArticleDetails(currentRouterFragment ?: activity.getSecondaryFragment(), article)
    }

    override fun onArticleShared(article: Article) {
        // Sharing always goes through the host's primary fragment.
        AppContainer.getInstance().preferenceManager.shareArticle(activity.getPrimaryFragment(), article)
    }

    override fun onArticleActionChosen(article: Article?, comment: Comment?) {

    }

    /**
     * Only type 7 and type 6 sections are handled; every other type is ignored.
     */
    override fun onSectionSelected(section: HomeFeedSection) {
        when (section.type) {
            7 -> {
                // The numeric part of the section id follows the underscore
                Regex("_").split(section.id)[1].toLong().also {
                    SectionFeed(ServiceLocator.getCurrentService(), SectionArticle(it, section.name))
                }
                showSection(section)
            }
            6 -> {
                AppContainer.getInstance().preferenceManager.openSection(currentRouterFragment ?: activity.getSecondaryFragment(), section)
            }
        }
    }

    /** A home feed section the results picked (the view model's feedSection): it opens. */
    fun showSection(section: HomeFeedSection) {
        // Opens the section in currentRouterFragment if set, otherwise in the host's secondary
        // fragment.
        AppContainer.getInstance().preferenceManager.openSection(currentRouterFragment ?: activity.getSecondaryFragment(), section)
    }

    override fun onArticleAnchored(article: Article, anchor: View?) {
        // Does nothing if bindViewModel has not yet created the menu.
        articleMenu?.openArticle(article, 0, 0, anchor, true)
    }

    override fun onItemLongClick(type: SearchHeader.SearchHeaderType?, view: View) {

    }

    override fun onDismiss() {
    }

    override fun onRefresh() {
        // Refreshes through the host's primary fragment.
        AppContainer.getInstance().preferenceManager.refresh(activity.getPrimaryFragment(), false, false, null)
    }

    /**
     * These placeholder rows have no key, and their ids come from the default hashCode. Each new
     * instance therefore gets its own id, and equal-looking instances are not treated as the same
     * item. No code adds a LoadMoreItem, ProgressItem or AdItem row; their view types repeat
     * those of the books carousel (27), the sorting header (20) and the load-stories row (22).
     */
    class EmptyStateItem : ArticleResult {
        override fun viewType(): Int = 22
        override fun key(): String? {
            return null
        }

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class SectionHeaderItem : ArticleResult {
        override fun viewType(): Int = 20
        override fun key(): String? {
            return null
        }

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    /** The rows of the combined results' carousels: publications (19), interests (21) and books (27). */
    open class PublicationsCarouselItem : ArticleResult {
        override fun viewType(): Int = 19
        override fun key(): String? = null
        override fun getItemId(): Long = hashCode().toLong()
    }

    open class InterestsCarouselItem : ArticleResult {
        override fun viewType(): Int = 21
        override fun key(): String? = null
        override fun getItemId(): Long = hashCode().toLong()
    }

    /** The same rows under the result observers' names. */
    class PublicationsItem : PublicationsCarouselItem()

    class InterestsCarousel : InterestsCarouselItem()

    class BooksCarouselItem : ArticleResult {
        override fun viewType(): Int = 27
        override fun key(): String? = null
        override fun getItemId(): Long = hashCode().toLong()
    }

    class LoadMoreItem : ArticleResult {
        override fun viewType(): Int = 27
        override fun key(): String? {
            return null
        }

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class ProgressItem : ArticleResult {
        override fun viewType(): Int = 20
        override fun key(): String? {
            return null
        }

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    class AdItem : ArticleResult {
        override fun viewType(): Int = 22
        override fun key(): String? {
            return null
        }

        override fun getItemId(): Long {
            return hashCode().toLong()
        }
    }

    // Handlers
    private var articleMenu: ArticleNavigator? = null

    fun openArticle(article: Article?, option: TranslationLanguages.Language?) {
        // The data source receives the weak references, not the objects, so opening an article
        // does not keep the view model or lifecycle owner alive.
        val dataSource = SearchArticlesDataSource(ServiceLocator.getCurrentService(), lifecycleOwnerRef, viewModelRef)
        AppContainer.getInstance().preferenceManager.openArticle(
            activity.getPrimaryFragment(),
            option,
            article,
            dataSource
        )
        // Tracking runs after the open request and records whether the all-results tab was the
        // source.
        AppContainer
            .getInstance()
            .trackerProvider
            .onArticleOpenedFromSearch(showingAllResults)
    }
}
