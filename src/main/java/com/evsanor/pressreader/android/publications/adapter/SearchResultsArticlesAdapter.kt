/*
 * Shows search results by extending FeedAdapter from an EmptyFeed and keeping its rows in the
 * inherited items list, a LinkedList reached as mData. In grouped mode, optional publications,
 * books and interests sections come before the articles, each a header row plus a carousel row,
 * followed by a stories header; otherwise a single sorting header comes first. While attached, the
 * adapter observes the view model's result LiveData, and each carousel holder observes its own
 * result between bind and unbind. headerCount must follow every header row that is added or
 * removed, and paging runs only while loadingMore is false and the result matches the current
 * query.
 */
package com.evsanor.pressreader.android.publications.adapter

import app.util.RecyclerViewExtensions
import accounts.LoadStoriesClickListener
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.openflow.OpenBookHelper
import app.feed.model.HubObserver as InterestsResultObserver
import app.feed.holders.BaseCellHolder
import app.feed.holders.SearchCardViewHolderFactory as CellHolderFactory
import app.feed.holders.ShowMoreViewHolder
import app.feed.decor.SpacingDecoration
import app.publications.ui.SearchResultsObserver as ArticlesResultObserver
import app.publications.ui.ResultsObserver as BooksResultObserver
import app.publications.ui.HubItemAdapter
import app.publications.ui.NoOpCallback
import app.publications.ui.CatalogPageView as PublicationsAdapter
import app.publications.ui.SearchStateObserver as PublicationsResultObserver
import app.publications.ui.SearchResultsInterestAdapter
import app.publications.ui.StoriesResultObserver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.core.catalog.books.model.Book
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import device.DeviceUtils
import loaders.ArticleLoader
import app.seltanix.scroll.PageSizeChooser
import app.articledetails.ViewMode
import feed.FeedAdapter
import java.lang.ref.WeakReference
import app.homefeed.EmptyFeed
import app.di4.DaggerAppComponent as AppComponent
import app.di2.AppContainer
import app.di3.Component.ComponentHolder
import kotlin.jvm.internal.Ref
import app.content.SortOrder
import model.ArticleItem
import items.ArticleResult
import app.feed.model.SearchHeader
import app.publications.search.InterestCellImageLoader
import app.home2.SearchViewModel2
import app.core.Resource
import items.ListItem
import app.feed2.ArticleListener
import io.reactivex.disposables.CompositeDisposable
import app.interests.Interest
import app.library2.BooksRepository

/**
 * The base FeedAdapter gets an EmptyFeed for the current service and a search card holder factory
 * picked by DeviceUtils.isTablet(). This class only adds section and header rows on top of what
 * the base class builds.
 */
class SearchResultsArticlesAdapter(
    articlePreviewLayoutManager: PageSizeChooser?,
    listener: ArticleListener,
    viewModel: SearchViewModel2,
    lifecycleOwner: LifecycleOwner,
    val groupedMode: Boolean // grouped mode shows publications, books, interests and stories sections
) : FeedAdapter(
    EmptyFeed(AppContainer.getInstance().serviceManager().currentService),
    CellHolderFactory(DeviceUtils.isTablet()),
    listener,
    null,
    articlePreviewLayoutManager,
    ViewMode.Search,
    false,
    null,
    NoOpCallback,
    null
) {

    /**
     * Counts header rows. addStoriesHeader increments it, while clearItems and the remove*Section
     * methods decrement it. It is never recounted from mData, so any code that inserts or removes
     * a header row must adjust it by the same amount.
     */
    @JvmField var headerCount = 0
    var pendingCallback: (() -> Unit)? = null
    /**
     * Delegates to the inherited loadingMore, so isLoading and loadingMore are one flag. The
     * JvmName makes Java callers use setIsLoading instead of the default setLoading.
     */
    @set:JvmName("setIsLoading") var isLoading by ::loadingMore
    /**
     * Both flags are read once, at construction. onAttachedToRecyclerView and
     * onDetachedFromRecyclerView test the same captured values, so every observer that is added is
     * also the one removed.
     */
    val showInterests = viewModel.showInterests
    val showBooks = viewModel.showBooks
    /**
     * The adapter holds the view model and lifecycle owner only weakly. Every use goes through
     * get(), and the step is skipped once the referent has been collected.
     */
    @JvmField val viewModelRef: WeakReference<SearchViewModel2> = WeakReference(viewModel)
    val lifecycleOwnerRef: WeakReference<LifecycleOwner> = WeakReference(lifecycleOwner)
    /**
     * Shared by every books HubItemAdapter created in onCreateViewHolder. It is cleared, not
     * disposed, by removeBooksSection and BooksCarouselHolder.unbind.
     */
    val subscription: CompositeDisposable = CompositeDisposable()

    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: BooksRepository

    init {
        // The cast throws ClassCastException if the holder's component is not an AppComponent. In
        // that case openBookHelper and booksRepository are never set.
        val component = ComponentHolder.instance.get() as AppComponent
        openBookHelper = component.openBookHelper()
        booksRepository = component.booksRepositoryProvider.get()
    }

    /**
     * These observers are kept as fields because the same instances must be passed to observe on
     * attach and to removeObserver on detach. Each one receives this adapter.
     */
    val storiesObserver = StoriesResultObserver(this)
    val searchResultsObserver = ArticlesResultObserver(this, 0)
    val publicationsObserver = PublicationsResultObserver(this, 0)
    val interestsObserver = InterestsResultObserver(this, 1)
    val booksObserver = BooksResultObserver(this, 0)

    /**
     * Every registration needs both weak references to be alive; if either is gone, that observer
     * is simply not added. LiveData.observe with an owner delivers the current value once the
     * owner is active. A second observe with the same observer and owner has no further effect.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Observe article search results
        lifecycleOwnerRef.get()?.let { owner ->
            viewModelRef.get()?.articlesResult?.observe(owner, searchResultsObserver)
        }

        // Only add section observers for grouped mode
        if (groupedMode) {
            // Publications and stories observers are registered in every grouped-mode attach.
            // Interests and books are registered only when their captured flags are set.
            lifecycleOwnerRef.get()?.let { owner ->
                viewModelRef.get()?.publicationsResult?.observe(owner, publicationsObserver)
            }

            if (showInterests) {
                lifecycleOwnerRef.get()?.let { owner ->
                    viewModelRef.get()?.interestsResult?.observe(owner, interestsObserver)
                }
            }
            if (showBooks) {
                lifecycleOwnerRef.get()?.let { owner ->
                    viewModelRef.get()?.booksResult?.observe(owner, booksObserver)
                }
            }

            lifecycleOwnerRef.get()?.let { owner ->
                viewModelRef.get()?.storiesResult?.observe(owner, storiesObserver)
            }
        }
    }

    /**
     * Mirrors onAttachedToRecyclerView with the same flag checks. If the view model has already
     * been collected, nothing is removed here; LiveData's owner-bound removal on DESTROYED still
     * applies.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        viewModelRef.get()?.let { viewModel ->
            viewModel.articlesResult?.removeObserver(searchResultsObserver)
        }

        // Only remove section observers for grouped mode
        if (groupedMode) {
            viewModelRef.get()?.let { viewModel ->
                viewModel.publicationsResult?.removeObserver(publicationsObserver)
            }
            //Remove observer for Interests
            if (showInterests) {
                viewModelRef.get()?.let { viewModel ->
                    viewModel.interestsResult?.removeObserver(interestsObserver)
                }
            }
            //Remove observer for Books
            if (showBooks) {
                viewModelRef.get()?.let { viewModel ->
                    viewModel.booksResult?.removeObserver(booksObserver)
                }
            }
            viewModelRef.get()?.let { viewModel ->
                viewModel.storiesResult?.removeObserver(storiesObserver)
            }
        }
    }

    /**
     * View types -5, 27, 19, 20, 21 and 22 get holders built here, and any other type falls
     * through to FeedAdapter. For example, type 20 yields a SortingHolder bound to this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseCellHolder<*> {
        return when (viewType) {
            -5 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.article_placeholder, parent, false)
                // The background must be a non-null AnimatedVectorDrawable. Casting null or
                // another drawable type throws, so the placeholder layout has to keep that
                // background.
                val placeholder: Drawable? = view.findViewById<View>(R.id.article_placeholder_image).background
                (placeholder as AnimatedVectorDrawable).start()
                ShowMoreViewHolder(view)
            }
            27 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.viewpager2_nested_books, parent, false)
                val booksCarouselView = view.findViewById<RecyclerView>(R.id.nested_books_carousel)
                // Each new books holder gets its own horizontal LinearLayoutManager and one
                // SpacingDecoration. Adding the decoration here, at creation, means rebinding does
                // not stack more decorations.
                booksCarouselView.layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)

                val spacing = parent.context.resources.getDimensionPixelOffset(R.dimen.books_cell_spacing)
                booksCarouselView.addItemDecoration(SpacingDecoration(spacing))

                // A book click posts the book to openBookEvent. Because this uses value, not
                // postValue, it must run on the main thread. The click is tracked only while the
                // view model is still reachable, and onAllClick ignores the click.
                val listener = object : HubItemAdapter.Listener {
                    override fun onBookClick(book: Book) {
                        viewModelRef.get()?.let { viewModel ->
                            viewModel.openBookEvent.value = book
                            AppContainer.getInstance().analytics.trackSearchBookClick(true)
                        }
                    }

                    override fun onAllClick(mapOrder: Int, departmentOrder: Int) {}
                }
                val cellHeight = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_height)
                val cellWidth = parent.context.resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_width)
                // The cell size is Point(width, height) taken from the publications cell
                // dimensions. The adapter-wide subscription is passed in, so clearing it later
                // affects this carousel's work as well.
                val hubItemAdapter = HubItemAdapter(
                    Point(cellWidth, cellHeight),
                    listener,
                    subscription,
                    openBookHelper,
                    booksRepository
                )

                booksCarouselView.adapter = hubItemAdapter
                BooksCarouselHolder(view, this, booksCarouselView, hubItemAdapter)
            }
            19 -> {
                // Inside this object expression, this.subscription is the section view's own
                // subscription, not the adapter's field. Each publications carousel therefore uses
                // a SearchPublicationsAdapter tied to its view.
                val view = object : PublicationsSectionView(parent.context, null) {
                    override fun createAdapter(
                        baseUrl: String,
                        pageSize: Point,
                        mode: NewspaperFilter.Mode
                    ): PublicationsAdapter {
                        return SearchPublicationsAdapter(baseUrl, pageSize, mode, this.subscription)
                    }

                    override val layoutId: Int
                        get() = R.layout.publications_viewpager2_nested_carousel_view
                }
                PublicationsCarouselHolder(view, this)
            }
            20 -> SortingHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.sorting_item_for_articles, parent, false),
                this
            )
            // The interests carousel is a horizontal RecyclerView inside the inflated row. The
            // holder receives both the nested RecyclerView and its adapter, so bind can restore
            // scroll state and onChanged can push items.
            21 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.viewpager2_nested_interests, parent, false)
                val interestsCarouselView = view.findViewById<RecyclerView>(R.id.nested_interests_carousel)

                interestsCarouselView.layoutManager = LinearLayoutManager(
                    parent.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )

                // Glide loads each URL into a square CustomTarget of targetWidth by targetWidth.
                // Only onResourceReady calls cb, so a failed load never reaches the callback.
                // onLoadCleared does nothing.
                val imageLoader = InterestCellImageLoader().apply {
                    listener = object : InterestCellImageLoader.ImageLoader {
                        override fun loadImage(
                            url: String,
                            targetWidth: Int,
                            cb: (Bitmap) -> Unit
                        ) {
                            Glide.with(parent.context)
                                .asBitmap()
                                .load(url)
                                .into(object : CustomTarget<Bitmap>(targetWidth, targetWidth) {
                                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                        cb(resource)
                                    }

                                    override fun onLoadCleared(placeholder: Drawable?) {}
                                })
                        }

                        // The interest is selected only if the view model still exists, but the
                        // analytics event is sent in every case.
                        override fun onInterestLoaded(interest: menu.FeedSection) {
                            viewModelRef.get()?.selectInterest(interest)
                            AppContainer.getInstance().analytics.trackSearchInterestClick(true)
                        }
                    }
                }

                val interestsAdapter = SearchResultsInterestAdapter(imageLoader, true)
                interestsCarouselView.adapter = interestsAdapter
                // This turns off nested scrolling on the outer inflated row, not on
                // interestsCarouselView.
                view.isNestedScrollingEnabled = false

                // A negative remaining count is treated as unknown and ignored. Below 20 the
                // listener calls loadMoreInterests on every onScrolled event, with no throttle;
                // for example, 12 remaining fires on each scroll step, while 25 does not fire.
                interestsCarouselView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        val remaining = RecyclerViewExtensions.remainingItemCount(recyclerView)
                        if (remaining < 0) return
                        // Load more interests when close to the end
                        if (remaining < 20) {
                            viewModelRef.get()?.loadMoreInterests()
                        }
                    }
                })

                InterestsCarouselHolder(view, this, interestsCarouselView, interestsAdapter)
            }
            22 -> LoadStoriesHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.search_load_stories, parent, false),
                this
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Saving happens on recycle, after super.onViewRecycled. The next bind of a carousel holder
     * reads the saved state back.
     */
    override fun onViewRecycled(holder: BaseCellHolder<*>) {
        super.onViewRecycled(holder)
        saveCarouselState(holder)
    }

    /**
     * Dispatches on itemViewType, matching the view types built in onCreateViewHolder.
     * Publications uses the fixed key publicationsCarousel. Interests and books append
     * groupedMode, giving for example interestsCarouseltrue and interestsCarouselfalse, so grouped
     * and ungrouped lists keep separate positions. Nothing is saved when the view model or
     * carouselStates is gone.
     */
    fun saveCarouselState(holder: BaseCellHolder<*>) {
        when (holder.itemViewType) {
            19 -> {
                // This cast holds because view type 19 is always created as a
                // PublicationsSectionView.
                val sectionView = holder.itemView as PublicationsSectionView
                viewModelRef.get()?.carouselStates?.let { carousels ->
                    carousels["publicationsCarousel"] = sectionView.recyclerState
                }
            }

            21 -> {
                val carouselView = holder.itemView.findViewById<RecyclerView>(R.id.nested_interests_carousel)
                viewModelRef.get()?.carouselStates?.let { carousels ->
                    val key = "interestsCarousel$groupedMode"
                    // If the carousel has no layout manager, null is stored under the key and
                    // overwrites any earlier state.
                    carousels[key] = carouselView.layoutManager?.onSaveInstanceState()
                }
            }

            27 -> {
                val carouselView = holder.itemView.findViewById<RecyclerView>(R.id.nested_books_carousel)
                viewModelRef.get()?.carouselStates?.let { carousels ->
                    val key = "booksCarousel$groupedMode"
                    carousels[key] = carouselView.layoutManager?.onSaveInstanceState()
                }
            }
        }
    }

    /**
     * Updates the items in place and returns the same list. On tablets every item gets span 1 and
     * keeps its display mode. On phones every item gets span 2, and ArticleItem entries switch to
     * Compact.
     */
    override fun prepareItems(result: List<ListItem>): List<ListItem> {
        if (DeviceUtils.isTablet()) {
            for (listItem in result) {
                listItem.setSpan(1)
            }
            return result
        }
        for (listItem in result) {
            val articleResult = listItem.item
            if (articleResult is ArticleItem) {
                articleResult.displayMode = ArticleCardDisplayMode.Compact
            }
            listItem.setSpan(2)
        }
        return result
    }

    /**
     * Appends at most one EmptyStateItem at the end, in grouped mode only. It is added while the
     * article state is loading, or when a SuccessState belongs to another query, for example data
     * for query "x" while searchParams holds "y". Any other state, or a missing view model, adds
     * nothing. A success with null data throws at the cast.
     */
    fun addLoadStoriesItem() {
        if (!groupedMode) return

        val shouldShowLoading = when (val state = viewModelRef.get()?.articlesResult?.value) {
            is Resource.LoadingState<*> -> true
            // State is for a different query, show loading
            is Resource.SuccessState<*> -> !isSameQuery(state.data as ArticlesSearchResult)
            else -> false
        }

        if (shouldShowLoading) {
            val hasLoadingItem = mData.any { listItem ->
                listItem?.item is SearchResultsArticlesView.EmptyStateItem
            }
            if (!hasLoadingItem) {
                mData.add(ListItem(SearchResultsArticlesView.EmptyStateItem()))
                notifyItemInserted(mData.size - 1)
            }
        }
    }

    /**
     * Appends, and does not insert at the front, one stories header in grouped mode or one sorting
     * header otherwise, and only if none is already present. It sends no change notification, so
     * the caller must notify. The return value (0 or 1) is also added to headerCount.
     */
    fun addStoriesHeader(): Int {
        var added = 0
        if (groupedMode) {
            // Stories section header
            val storiesHeaderNeeded = mData.isEmpty() || !mData.any { isStoriesSection(it) }
            if (storiesHeaderNeeded) {
                mData.add(ListItem(SearchHeader(SearchHeader.SearchHeaderType.SEARCH_STORIES)))
                added = 1
            }
        } else {
            // Sorting header
            val headerNeeded = mData.isEmpty() || !mData.any { isSortingHeader(it) }
            if (headerNeeded) {
                mData.add(ListItem(SearchResultsArticlesView.SectionHeaderItem()))
                added = 1
            }
        }

        headerCount += added
        return added
    }

    /**
     * Paginates only from a SuccessState whose items are non-empty and belong to the current
     * query, so a stale result never triggers loadMoreArticles. The guard reads isLoading, the
     * loadingMore this path sets, until the page comes in (clearItems).
     */
    override fun loadMore() {
        if (!isLoading) {
            viewModelRef.get()?.let { viewModel ->
                val state = viewModel.articlesResult.value
                if (state is Resource.SuccessState<*>) {
                    val result = state.data as ArticlesSearchResult
                    val hasArticles = !result.items.isNullOrEmpty()

                    // Only load more if the results belong to the current query
                    if (hasArticles && isSameQuery(result)) {
                        // The flag is raised before loadMoreArticles, so a second loadMore call
                        // arriving before the page does returns at the guard. The overriding
                        // clearItems lowers it again. addLoadingItem comes from FeedAdapter.
                        loadingMore = true
                        viewModel.loadMoreArticles()
                        addLoadingItem()
                    }
                }
            }
        }
    }

    /**
     * Returns the current result's items only when isSameQuery accepts them; a result for another
     * query yields a new empty list. A null anywhere in the chain also ends in a new empty
     * ArrayList.
     */
    fun getArticles(): List<ArticleResult> {
        return viewModelRef.get()?.articlesResult?.value?.let { state ->
            state.data?.let { result ->
                if (isSameQuery(result)) {
                    result.items
                } else {
                    java.util.ArrayList()
                }
            }
        } ?: java.util.ArrayList()
    }

    fun isStoriesSection(listItem: ListItem?): Boolean {
        val item = listItem?.item
        return item is SearchHeader && item.type == SearchHeader.SearchHeaderType.SEARCH_STORIES
    }

    /**
     * The query and paths come from the view model's searchParams. FeedAdapter's createListItems
     * builds the rows, then prepareItems sets spans and display mode.
     */
    fun buildItems(list: List<ArticleResult>): List<ListItem> {
        val query = viewModelRef.get()?.searchParams?.query ?: ""
        val paths = viewModelRef.get()?.searchParams?.paths
        return prepareItems(createListItems(list, query, paths))
    }

    /**
     * Grouped mode keeps the rows from getHeaderItems and removes the rest with one range
     * notification. This assumes the kept rows were the first ones in mData. For example, with
     * [pubHeader, pubCarousel, storiesHeader, a1, a2, a3], passing true keeps 3 rows and notifies
     * removal of (3, 3); passing false keeps 2, decrements headerCount once for the stories
     * header, and notifies removal of (2, 4).
     */
    fun clearItems(holderUpdate: Boolean) {
        if (groupedMode) {
            val headerItems = getHeaderItems(holderUpdate)
            if (!holderUpdate) {
                for (item in mData) {
                    if (isStoriesSection(item)) {
                        headerCount--
                    }
                }
            }
            val oldItemCount = mData.size - headerItems.size
            mData.clear()
            mData.addAll(headerItems)
            if (oldItemCount > 0) {
                notifyItemRangeRemoved(headerItems.size, oldItemCount)
            }
        } else {
            // The ungrouped holder update keeps every sorting header row and then notifies removal
            // of the rows after them.
            if (holderUpdate) {
                val headers: MutableList<ListItem> = java.util.ArrayList<ListItem>()
                val result: MutableList<ListItem> = java.util.ArrayList()
                for (listItem in mData) {
                    if (isSortingHeader(listItem)) {
                        result.add(listItem)
                    }
                }
                headers.addAll(result)
                val oldItemCount = mData.size - headers.size
                mData.clear()
                mData.addAll(headers)
                if (oldItemCount > 0) {
                    notifyItemRangeRemoved(headers.size, oldItemCount)
                }
            } else {
                // Otherwise the whole list is dropped and headerCount is decremented once if any
                // sorting header was present, even if there were several. A full
                // notifyDataSetChanged follows.
                var hasSortingHeader = false
                if (!mData.isEmpty()) {
                    for (listItem in mData) {
                        if (isSortingHeader(listItem)) {
                            hasSortingHeader = true
                            break
                        }
                    }
                }
                if (hasSortingHeader) {
                    headerCount--
                }
                mData.clear()
                notifyDataSetChanged()
            }
        }
    }

    fun isSortingHeader(listItem: ListItem?): Boolean {
        return listItem?.item is SearchResultsArticlesView.SectionHeaderItem
    }

    /**
     * Looks only at row 0. getHeaderItems, removePublicationsSection and refreshPublications all
     * assume the publications header sits at 0 and its carousel at 1.
     */
    fun isPublicationsSection(): Boolean {
        val item = mData.firstOrNull()?.item
        return item is SearchHeader && item.type == SearchHeader.SearchHeaderType.SEARCH_PUBLICATIONS
    }

    fun isSearchBooksSection(listItem: ListItem?): Boolean {
        val item = listItem?.item
        return item is SearchHeader && item.type == SearchHeader.SearchHeaderType.SEARCH_BOOKS
    }

    fun isBooksCarouselItem(listItem: ListItem?): Boolean {
        return listItem?.item is SearchResultsArticlesView.BooksCarouselItem
    }

    fun isSearchInterestsSection(listItem: ListItem?): Boolean {
        val item = listItem?.item
        return item is SearchHeader && item.type == SearchHeader.SearchHeaderType.SEARCH_INTERESTS
    }

    fun isInterestsCarouselItem(listItem: ListItem?): Boolean {
        return listItem?.item is SearchResultsArticlesView.InterestsCarouselItem
    }

    /**
     * Compares the row count with the header rows counted with update set to true, so a stories
     * header counts as a header. For example, mData holding only [storiesHeader] gives 1 <= 1,
     * which is true.
     */
    fun isAllItemsShown(): Boolean {
        val headerItemsCount = getHeaderItems(true).size

        return mData.size <= headerItemsCount
    }

    /**
     * When the view model has been collected, the comparison is against null, so the result is
     * false unless result.query is itself null.
     */
    fun isSameQuery(result: ArticlesSearchResult): Boolean {
        return result.query == viewModelRef.get()?.searchParams?.query
    }

    /**
     * Result order is always publications, books, interests, stories, whatever their order in
     * mData. Publications rows are taken by position (0 and 1). The books and interests pairs are
     * found anywhere, but are added only when both rows exist and more than one row lies past
     * currentIndex. The stories header is taken only at exactly currentIndex. For example, [pubH,
     * pubC, booksH, booksC, storiesH, a1] moves currentIndex 0, 2, 4 and then adds storiesH,
     * returning 5 rows.
     */
    fun getHeaderItems(update: Boolean): List<ListItem> {
        val headerItems = java.util.ArrayList<ListItem>()

        var currentIndex = 0

        if (isPublicationsSection()) {
            headerItems.add(mData[0])
            headerItems.add(mData[1])
            currentIndex = 2
        }

        // Books section header and carousel
        if (mData.size > currentIndex + 1) {
            val booksHeader = mData.firstOrNull { listItem ->
                isSearchBooksSection(listItem)
            }
            val carousel = mData.firstOrNull { listItem ->
                isBooksCarouselItem(listItem)
            }
            if (booksHeader != null && carousel != null) {
                headerItems.add(booksHeader)
                headerItems.add(carousel)
                currentIndex += 2
            }
        }

        // Interests section header and carousel
        if (mData.size > currentIndex + 1) {
            val interestsHeader = mData.firstOrNull { listItem ->
                isSearchInterestsSection(listItem)
            }
            val carousel = mData.firstOrNull { listItem ->
                isInterestsCarouselItem(listItem)
            }
            if (interestsHeader != null && carousel != null) {
                headerItems.add(interestsHeader)
                headerItems.add(carousel)
                currentIndex += 2
            }
        }

        // Add stories section header if updating
        if (update && mData.size > currentIndex) {
            val articlesHeaderViewFlowBlock = mData[currentIndex]
            if (isStoriesSection(articlesHeaderViewFlowBlock)) {
                headerItems.add(articlesHeaderViewFlowBlock)
            }
        }

        return headerItems
    }

    /**
     * When the carousel directly follows the header, both rows go in one range notification.
     * Otherwise each row found is removed and counted separately.
     */
    fun removeBooksSection() {
        val headerIndex = mData.indexOfFirst { isSearchBooksSection(it) }
        val carouselIndex = mData.indexOfFirst { isBooksCarouselItem(it) }
        if (headerIndex >= 0 && carouselIndex == headerIndex + 1) {
            // The carousel is removed first because it comes later in the list; headerIndex then
            // still points at the header.
            mData.removeAt(carouselIndex)
            mData.removeAt(headerIndex)
            headerCount -= 2
            notifyItemRangeRemoved(headerIndex, 2)
        } else {
            if (headerIndex >= 0) {
                mData.removeAt(headerIndex)
                headerCount--
                notifyItemRemoved(headerIndex)
            }
            // The search is repeated because removing the header shifts every later index down by
            // one.
            val index = mData.indexOfFirst { isBooksCarouselItem(it) }
            if (index >= 0) {
                mData.removeAt(index)
                headerCount--
                notifyItemRemoved(index)
            }
        }
        // Clears the adapter-wide subscription that the books HubItemAdapter was created with,
        // after the books rows are gone, keeping it usable for a later books carousel.
        subscription.clear()
    }

    /**
     * Same removal rules as removeBooksSection, including carousel-first removal and re-searching
     * after the header goes. The interests carousel shares no subscription, so nothing is cleared.
     */
    fun removeInterestsSection() {
        val headerIndex = mData.indexOfFirst { isSearchInterestsSection(it) }
        val carouselIndex = mData.indexOfFirst { isInterestsCarouselItem(it) }
        if (headerIndex >= 0 && carouselIndex == headerIndex + 1) {
            mData.removeAt(carouselIndex)
            mData.removeAt(headerIndex)
            headerCount -= 2
            notifyItemRangeRemoved(headerIndex, 2)
            return
        }
        if (headerIndex >= 0) {
            mData.removeAt(headerIndex)
            headerCount--
            notifyItemRemoved(headerIndex)
        }
        val index = mData.indexOfFirst { isInterestsCarouselItem(it) }
        if (index >= 0) {
            mData.removeAt(index)
            headerCount--
            notifyItemRemoved(index)
        }
    }

    /**
     * Removes only the first EmptyStateItem. addLoadStoriesItem never adds a second one.
     */
    fun removeLoadStoriesItem() {
        val index = mData.indexOfFirst { it?.item is SearchResultsArticlesView.EmptyStateItem }
        if (index != -1) {
            mData.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Removes index 0 twice: the first call removes the header, and the second removes the
     * carousel, which has shifted to 0.
     */
    fun removePublicationsSection() {
        if (isPublicationsSection()) {
            mData.removeAt(0)
            mData.removeAt(0)
            headerCount -= 2
            notifyItemRangeRemoved(0, 2)
        }
    }

    // ---- The names the Java result observers use for the members above ----
    /** The rows (the feed adapter's list, a LinkedList), under the observers' names. */
    @JvmField val mData: java.util.LinkedList<ListItem> = items as java.util.LinkedList<ListItem>
    /**
     * data and listItems are further names for the same list object as mData, so a change through
     * any of them is seen by all. The mData cast throws ClassCastException during construction if
     * FeedAdapter's items list is not a LinkedList. These fields are assigned after the observers
     * above are built.
     */
    @JvmField val data: java.util.LinkedList<ListItem> = mData
    @JvmField val listItems: MutableList<ListItem> = mData
    /** The combined ("all") results list (= groupedMode). */
    @JvmField val combinedMode = groupedMode
    /** Set while the observer clears the rows for a new result. */
    @JvmField var isClearing = false
    /** No further page of articles follows. */
    @JvmField var reachedEnd = false
    /**
     * Paging continues until reachedEnd is set; nothing in this class sets it.
     */
    override fun hasNextPage(): Boolean = !reachedEnd
    /** Whether the last result had articles. */
    var hasResults = false
    /** Runs once when the publications rows are first shown. */
    @JvmField var onPublicationsShown: (() -> Unit)? = null

    /**
     * This function and the headerCount field share a name, which Kotlin allows. Each alias below
     * forwards unchanged to the member it names, so behaviour changes belong in the targets.
     */
    fun headerCount(): Int = headerCount
    fun acceptsResult(result: ArticlesSearchResult): Boolean = isSameQuery(result)
    fun addArticlesHeader(): Int = addStoriesHeader()
    fun isContentEmpty(): Boolean = isAllItemsShown()
    fun toListItems(list: List<ArticleResult>): List<ListItem> = buildItems(list)
    fun cachedItems(): List<ArticleResult> = getArticles()
    /**
     * Raising the flag through isLoading sets loadingMore, which blocks loadMore until
     * clearItems() lowers it.
     */
    fun onLoadingStarted() {
        isLoading = true
    }

    /** Clears the rows below the headers (the observers' clear on a new result); a next page keeps them. */
    override fun clearItems() {
        // Lowering the flag lets loadMore request the next page again.
        loadingMore = false
        // A missing result counts as offset 0. For example, startOffset 0 clears the article rows
        // while keeping headers and the stories header (holderUpdate true); startOffset 20 leaves
        // every row in place.
        if ((viewModelRef.get()?.articlesResult?.value?.data?.startOffset ?: 0) == 0) clearItems(true)
    }

    fun hasPublicationsSection(): Boolean = isPublicationsSection()
    fun hidePublicationsSection() = removePublicationsSection()
    /** The publications carousel (row 1) binds its result again. */
    fun refreshPublications() {
        // Row 1 is the publications carousel whenever row 0 is its header. Rebinding it makes the
        // holder observe publicationsResult again.
        if (isPublicationsSection()) {
            notifyItemChanged(1)
        }
    }

    fun removeBooksCarousel() = removeBooksSection()
    fun removeInterestsCarousel() = removeInterestsSection()
    fun hasHeaderItems(): Boolean = isPublicationsSection()
    fun isTopSection(listItem: ListItem?): Boolean = isSearchBooksSection(listItem)
    fun isInterestsHeader(listItem: ListItem?): Boolean = isSearchInterestsSection(listItem)
    fun isInterestsCarousel(listItem: ListItem?): Boolean = isInterestsCarouselItem(listItem)
    fun onItemsInserted() = addLoadStoriesItem()

    /**
     * Observes publicationsResult from bind until unbind. This is separate from the adapter-level
     * publicationsObserver, which is registered on attach.
     */
    class PublicationsCarouselHolder(
        private val sectionView: PublicationsSectionView,
        private val adapter: SearchResultsArticlesAdapter
    ) : BaseCellHolder<SearchResultsArticlesView.PublicationsCarouselItem>(sectionView), Observer<Resource<*>> {

        // Non-success states are ignored, so the carousel keeps its current rows. A missing result
        // or newspaper list maps to an empty list.
        override fun onChanged(value: Resource<*>) {
            if (value is Resource.SuccessState) {
                val result = value.data as PublicationsSearchResult?
                val publications = result?.newspapers?.data ?: emptyList()
                val items = publications.map { publication ->
                    HubItemView.Publication(HubItem.Newspaper(publication, true))
                }
                val itemsAdapter = sectionView.itemsRecycler.adapter
                val baseUrl = adapter.viewModelRef.get()?.publicationsBaseUrl ?: ""
                // When the current adapter already uses the same base URL, the items are only
                // resubmitted and the carousel keeps its position. Otherwise setItems rebuilds the
                // carousel with the state saved by saveCarouselState.
                if (itemsAdapter is PublicationsAdapter && itemsAdapter.baseUrl == baseUrl) {
                    itemsAdapter.submitList(items)
                    return
                }
                val carouselState = adapter.viewModelRef.get()?.carouselStates?.get("publicationsCarousel")
                sectionView.setItems(items, baseUrl, carouselState)
            }
        }

        override fun unbind() {
            adapter.viewModelRef.get()?.let { viewModel ->
                viewModel.publicationsResult?.removeObserver(this)
            }
        }

        // LiveData sends the current value to a new observer once the owner is active, so a bound
        // holder fills in from an existing result without waiting for a new one.
        override fun bind(
            service: Service?,
            item: SearchResultsArticlesView.PublicationsCarouselItem?,
            listener: ArticleListener,
            articleLoader: ArticleLoader?,
            articlePreviewLayoutManager: PageSizeChooser,
            mode: ViewMode
        ) {
            val viewModel = adapter.viewModelRef.get()
            val lifecycleOwner = adapter.lifecycleOwnerRef.get()
            if (viewModel != null && lifecycleOwner != null) {
                viewModel.publicationsResult.observe(lifecycleOwner, this)
            }
        }
    }

    class BooksCarouselHolder(
        view: View,
        private val adapter: SearchResultsArticlesAdapter,
        private val booksCarouselView: RecyclerView,
        private val hubItemAdapter: HubItemAdapter
    ) : BaseCellHolder<SearchResultsArticlesView.BooksCarouselItem>(view), Observer<Resource<*>> {

        /**
         * A success with null data throws at the cast, so a SuccessState here must carry a
         * non-null book collection. Each book becomes a SingleBook hub item.
         */
        override fun onChanged(value: Resource<*>) {
            if (value is Resource.SuccessState) {
                val books = value.data as Iterable<Book>
                val result: List<HubItem> = books.map { HubItem.SingleBook(it) }
                hubItemAdapter.submitList(result)
            }
        }

        override fun unbind() {
            adapter.viewModelRef.get()?.let { viewModel ->
                viewModel.booksResult?.removeObserver(this)
            }
            // Clears the subscription shared with the books HubItemAdapter created in
            // onCreateViewHolder, keeping it usable for later loads.
            adapter.subscription.clear()
        }

        /**
         * Observes booksResult, then restores the carousel position. The key appends groupedMode
         * in the same way saveCarouselState builds it. If nothing was saved, null is passed, which
         * is not a LinearLayoutManager SavedState and leaves the position unchanged.
         */
        override fun bind(
            service: Service?,
            item: SearchResultsArticlesView.BooksCarouselItem?,
            listener: ArticleListener,
            articleLoader: ArticleLoader?,
            articlePreviewLayoutManager: PageSizeChooser,
            mode: ViewMode
        ) {
            val viewModel = adapter.viewModelRef.get()
            val lifecycleOwner = adapter.lifecycleOwnerRef.get()
            if (viewModel != null && lifecycleOwner != null) {
                viewModel.booksResult.observe(lifecycleOwner, this)
            }
            // Restore nested carousel scroll state
            val layoutManager = booksCarouselView.layoutManager
            if (layoutManager != null) {
                val carouselState = viewModel?.carouselStates?.get(
                    "booksCarousel${adapter.groupedMode}"
                )
                layoutManager.onRestoreInstanceState(carouselState)
            }
        }
    }

    class InterestsCarouselHolder(
        view: View,
        private val adapter: SearchResultsArticlesAdapter,
        private val nestedInterestsRecyclerView: RecyclerView,
        private val nestedInterestsAdapter: SearchResultsInterestAdapter
    ) : BaseCellHolder<SearchResultsArticlesView.InterestsCarouselItem>(view), Observer<Resource<*>> {

        /**
         * A null list is replaced with an empty one, which clears the interests carousel.
         */
        override fun onChanged(value: Resource<*>) {
            if (value is Resource.SuccessState) {
                val items = value.data as List<Interest>?
                nestedInterestsAdapter.setItems(items ?: emptyList())
            }
        }

        override fun unbind() {
            adapter.viewModelRef.get()?.let { viewModel ->
                viewModel.interestsResult?.removeObserver(this)
            }
        }

        /**
         * Follows the same bind order as BooksCarouselHolder: observe first, then restore the
         * position saved under interestsCarousel plus groupedMode.
         */
        override fun bind(
            service: Service?,
            item: SearchResultsArticlesView.InterestsCarouselItem?,
            listener: ArticleListener,
            articleLoader: ArticleLoader?,
            articlePreviewLayoutManager: PageSizeChooser,
            mode: ViewMode
        ) {
            val viewModel = adapter.viewModelRef.get()
            val lifecycleOwner = adapter.lifecycleOwnerRef.get()
            if (viewModel != null && lifecycleOwner != null) {
                viewModel.interestsResult.observe(lifecycleOwner, this)
            }

            // Restore nested carousel scroll state
            val layoutManager = nestedInterestsRecyclerView.layoutManager
            if (layoutManager != null) {
                val carouselState = viewModel?.carouselStates?.get(
                    "interestsCarousel${adapter.groupedMode}"
                )
                layoutManager.onRestoreInstanceState(carouselState)
            }
        }
    }

    class SortingHolder(
        private val view: View,
        private val adapter: SearchResultsArticlesAdapter
    ) : BaseCellHolder<SearchResultsArticlesView.SectionHeaderItem>(view) {

        override fun bind(
            service: Service?,
            item: SearchResultsArticlesView.SectionHeaderItem?,
            listener: ArticleListener,
            articleLoader: ArticleLoader?,
            articlePreviewLayoutManager: PageSizeChooser,
            mode: ViewMode
        ) {
            // If the view model is gone, the spinner keeps whatever adapter and listener an
            // earlier bind gave it.
            val viewModel = adapter.viewModelRef.get() ?: return
            val sorting = viewModel.searchParams.sorting
            val options = listOf(
                SortingOption(SortOrder.Relevance, view.context.getString(R.string.most_relevant)),
                SortingOption(SortOrder.Date, view.context.getString(R.string.most_recently_published))
            )
            // The IntRef is one shared holder passed to both the spinner adapter and the selection
            // listener, so both read and write the same current index. A sorting not in the list
            // falls back to 0, the relevance option; Date gives 1.
            val selectedIndex = Ref.IntRef()
            selectedIndex.element = options.indexOfFirst { it.sorting == sorting }
            if (selectedIndex.element < 0) {
                selectedIndex.element = 0
            }
            val spinnerAdapter = SortingSpinnerAdapter(options, selectedIndex, itemView.context)
            spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
            val spinner = itemView.findViewById<Spinner>(R.id.publications_sorting_spinner)
            spinner.adapter = spinnerAdapter
            // The selection is set without animation, before the new listener is attached.
            spinner.setSelection(selectedIndex.element, false)
            spinner.onItemSelectedListener = SortingSelectionListener(spinnerAdapter, selectedIndex, adapter)
        }

        override fun unbind() {}
    }

    class LoadStoriesHolder(
        view: View,
        private val adapter: SearchResultsArticlesAdapter
    ) : BaseCellHolder<SearchResultsArticlesView.EmptyStateItem>(view) {

        override fun bind(
            service: Service?,
            item: SearchResultsArticlesView.EmptyStateItem?,
            listener: ArticleListener,
            articleLoader: ArticleLoader?,
            articlePreviewLayoutManager: PageSizeChooser,
            mode: ViewMode
        ) {
            val loadStoriesView = itemView.findViewById<TextView>(R.id.load_stories)
            // Every bind installs a new click listener, replacing the previous one.
            loadStoriesView.setOnClickListener(LoadStoriesClickListener(adapter, 2))
        }

        override fun unbind() {}
    }

    /**
     * toString returns the localized label, so anything that renders an option through toString
     * shows that text.
     */
    class SortingOption(@JvmField val sorting: SortOrder, val label: String) {
        override fun toString(): String {
            return label
        }
    }

}
