/*
 * Shows the library screen: a RecyclerView whose LibraryAdapter puts fixed rows (a Downloaded
 * header, optional ad rows, the downloaded-issues row and a Bookmarks header) ahead of the
 * bookmark feed. onAttach takes the view model and ad builder from the app component and asks the
 * library controller to show content. onCreateView inflates the layout, adds the top and bottom
 * banners and calls configureList, which re-subscribes the view model streams and installs the
 * layout manager, scroll listener and adapter. onViewCreated calls configureList again with a
 * fresh adapter when the current service's syncTime changed or a trip to the downloads screen set
 * reloadPending. The ArticleActionListener callbacks open, share and bookmark articles, and
 * refreshArticleItem rebinds the row of a changed article.
 */
package app.ui.callbacks

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView
import com.evsanor.pressreader.android.reading.seltanix.model.Collection
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import app.ui.PageType
import app.ui4.BaseFragment3
import app.util.CommonHelpers
import app.util.FeedLayouts
import app.util.ListLayouts
import app.util.BundleUtils
import app.openflow.OpenNewspaperHelper
import app.openflow.PurchaseFlow
import app.feed.holders.SectionHeaderHolder
import app.feed.holders.BaseCellHolder
import app.issue.Article
import app.library.MyLibraryViewModel
import app.homefeed.CachedFeed
import app.homefeed.FeedFactory
import app.homefeed.ArticleFetchAction
import app.homefeed.BaseFeed
import app.di2.AppContainer
import app.content.ActionDispatcher
import app.feed.AdItem
import app.feed.SectionHeaderItem
import app.feed2.ArticleActionListener
import app.feed2.ArticleListener
import app.seltanix.scroll.PageSizeChooser
import ui.transitions.NavBar
import app.articledetails.ViewMode
import app.ui3.ActionConsumer
import app.ads2.AdPlacement
import app.ads2.AdPosition
import app.ads2.AdUnit
import advertising.AdvertisementFramework
import model.ArticleItem
import items.ArticleResult
import app.feed.model.SearchHeader
import app.feed.model.SearchHeader.SearchHeaderType
import items.ListItem
import bus.EventBus
import events.ArticleEvent
import app.setup.AppBootstrap
import app.di4.DaggerAppComponent as AppComponent
import ui.ViewUtils
import device.DeviceUtils
import services.ServiceLocator
import feed.FeedAdapter
import app.binding.ThumbnailBinder
import analytics.ClickDispatcher as ToolbarStateConsumer
import app.articleactions.ActionMenu
import comments.Comment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.Date

/**
 * Passed as the listener to the adapter, the sticky header holder and the event bus consumer, so
 * article and header actions from those places all arrive here.
 */
class MyLibraryFragment : BaseFragment3(), ArticleActionListener {
    /**
     * Set only in onAttach when the app component exists; configureList reads it, so a component
     * must have been found before the view is created.
     */
    lateinit var viewModel: MyLibraryViewModel
    /**
     * Holds the view model and adapter subscriptions; configureList clears it before adding new
     * ones, so a rebuilt adapter never shares updates with the one it replaced.
     */
    private val disposables = CompositeDisposable()
    /**
     * Holds the event bus subscription made in onCreateView; it is kept apart from disposables so
     * configureList's clear() does not drop it.
     */
    private val userDisposables = CompositeDisposable()
    /**
     * Kept across view recreation: onDestroyView leaves it set, and configureList reuses it unless
     * told to reset.
     */
    @JvmField var adapter: MyLibraryFragment.LibraryAdapter? = null
    /**
     * Set from DeviceUtils.isPhone() in onCreateView and passed both to the adapter as
     * isBookmarksList and to the span lookup.
     */
    private var gridMode: Boolean = false
    /**
     * Set when the Downloaded header sends the user to the downloads screen; the next
     * onViewCreated sees it and rebuilds the list once.
     */
    private var reloadPending: Boolean = false
    private var toolbarScrollListener: ToolbarScrollListener? = null
    /**
     * syncTime of the current service when the fragment is made, or null with no service;
     * onViewCreated compares it with the current value to detect a change.
     */
    private var serviceId: Long? = ServiceLocator.getCurrentService()?.syncTime
    /**
     * The bookmark feed shown by the adapter and handed to article opening and fetching; replaced
     * only when configureList resets.
     */
    private var bookmarkRepository: CachedFeed<*> = FeedFactory.provider.get() as CachedFeed<*>
    lateinit var advertisementViewBuilder: AdvertisementFramework

    override fun onAttach(context: Context) {
        // With no component, viewModel and advertisementViewBuilder stay uninitialised.
        val applicationComponent = AppBootstrap.accessor.getComponent()
        if (applicationComponent != null) {
            val appComponent = applicationComponent as AppComponent
            viewModel = appComponent.myLibraryViewModel()
            advertisementViewBuilder = appComponent.advertisementFramework()
        }
        val config = AppContainer.getInstance().getAppConfiguration()
        val activity = getActivity()
        if (activity != null) {
            val trialInfo = config.settings
            // Only when both settings flags are off is the default library shown; otherwise the
            // default collection is shown and a refresh requested.
            if (!trialInfo.enabled && !trialInfo.trial) {
                AppContainer.getInstance().libraryController.showDefault(activity)
            } else {
                AppContainer.getInstance().libraryController.showCollection(
                    activity,
                    Collection.getDefault()
                )
                AppContainer.getInstance().libraryController.refresh()
            }
        }
        // The base onAttach runs last, after the view model and ad builder are in place.
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_oem_mylibrary, container, false)
        val listContainer = view.findViewById<RecyclerView>(R.id.recycler_view)
        val appBar = view.findViewById<AppBarLayout>(R.id.appbar)
        // 8 is View.GONE; the app bar and toolbar start hidden and the list loses its padding and
        // scrolling behaviour, so it fills the screen from the top.
        appBar.visibility = 8
        view.findViewById<View>(R.id.toolbar).visibility = 8
        listContainer.setPadding(0, 0, 0, 0)
        val params = listContainer.layoutParams as CoordinatorLayout.LayoutParams
        params.behavior = null
        // With the library web view enabled, the app bar returns holding the web view with its
        // collapsing toolbar hidden, and ScrollingViewBehavior lays the list out below the app bar
        // and scrolls with it.
        if (AppContainer.getInstance().getAppConfiguration().libraryWebView.enabled) {
            val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
            appBarLayout.visibility = 0
            view.findViewById<View>(R.id.my_library_webView).visibility = 0
            view.findViewById<View>(R.id.collapsing_toolbar_layout).visibility = 8
            val params2 = listContainer.layoutParams as CoordinatorLayout.LayoutParams
            params2.behavior = AppBarLayout.ScrollingViewBehavior()
        }
        val stickyHeader = view.findViewById<View>(R.id.sticky_header)
        // The sticky header view is bound as a Bookmarks section header with this fragment as its
        // listener, with no divider.
        val headerView = SectionHeaderHolder(stickyHeader)
        headerView.bindType(SearchHeaderType.BOOKMARKS, this)
        headerView.setDividerVisible(false)
        gridMode = DeviceUtils.isPhone()
        val bannerHolder = view.findViewById<FrameLayout>(R.id.banner_holder)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val menuActions = view.findViewById<ToolbarActionsView>(R.id.toolbar_actions)
        val stickyContainer = view.findViewById<View>(R.id.sticky_container)
        // resetAdapter is false here, so an adapter left from an earlier view keeps its rows.
        configureList(false, listContainer, toolbar, menuActions, stickyContainer, bannerHolder)
        // A top-fixed banner is added only when the registry holds such a unit for the DOWNLOADED
        // placement.
        val topAdConfig =
            AppContainer.getInstance().analyticsRegistry.getAd(AdPlacement.DOWNLOADED, AdPosition.TOPFIXED) as AdUnit.AdUnitItem?
        if (topAdConfig != null) {
            val rendererFactory = advertisementViewBuilder
            val source = requireActivity()
            // The callback receives the loaded height scaled by density, e.g. 50 at density 2.0
            // gives a 100 px top margin on the list, while the holder's own margin is set to 0.
            bannerHolder.addView(
                rendererFactory.createAdView(
                    source,
                    topAdConfig,
                    { _, height ->
                        // Push the list below the loaded top banner
                        ViewUtils.setTopMargin(listContainer, (height * DeviceUtils.density).toInt())
                        ViewUtils.setTopMargin(bannerHolder, 0)
                    }
                )
            )
        }
        val bottomAdConfig: AdUnit.AdUnitItem? = AppContainer.getInstance().analyticsRegistry.getAd(
            AdPlacement.DOWNLOADED, AdPosition.BOTTOM
        ) as AdUnit.AdUnitItem?
        if (bottomAdConfig != null) {
            val bottomAdHolder = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
            val rendererFactory = advertisementViewBuilder
            val source = requireActivity()
            // The bottom banner gets bottom padding on the list rather than a margin, keeping the
            // other three paddings, so the last rows can scroll clear of the banner.
            bottomAdHolder.addView(
                rendererFactory.createAdView(
                    source,
                    bottomAdConfig,
                    { _, height ->
                        listContainer.setPadding(
                            listContainer.paddingStart,
                            listContainer.paddingTop,
                            listContainer.paddingEnd,
                            (height * DeviceUtils.density).toInt()
                        )
                    }
                )
            )
        }
        // Article events from the bus are handled on the main thread by ActionConsumer until
        // onDestroyView clears userDisposables.
        userDisposables.add(
            EventBus.instance.listen(ArticleEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionConsumer(this, 6))
        )
        return view
    }

    /**
     * Binds the list to the view model and can be called repeatedly: onCreateView calls it without
     * reset, and onViewCreated may call it again with reset in the same pass.
     */
    fun configureList(
        resetAdapter: Boolean,
        listView: RecyclerView,
        toolbar: Toolbar,
        menuActions: ToolbarActionsView,
        stickyContainer: View,
        bannerHolder: View
    ) {
        // A reset takes a fresh feed from the provider, so the new adapter shows the current
        // service's bookmarks.
        if (resetAdapter) {
            bookmarkRepository = FeedFactory.provider.get() as CachedFeed<*>
        }
        val viewModelInstance = viewModel
        menuActions.bindActions(viewModelInstance)
        // Clearing first keeps each call from stacking a second set of subscriptions on top of the
        // earlier ones.
        disposables.clear()
        // The loading state drives the toolbar actions and the banner holder through
        // ToolbarStateConsumer.
        disposables.add(
            viewModelInstance.loadingState.subscribe(
                ToolbarStateConsumer(
                    menuActions,
                    bannerHolder,
                    2
                )
            )
        )
        // A new adapter is built only when none exists or a reset is asked for; otherwise the
        // existing one and its rows are reattached.
        if (adapter == null || resetAdapter) {
            val currentGridMode = gridMode
            val feed = bookmarkRepository
            adapter = MyLibraryFragment.LibraryAdapter(
                currentGridMode,
                feed,
                listView.context,
                this,
                viewModelInstance
            )
        }
        val loadEvents = adapter
        if (loadEvents != null) {
            // Three streams tie the adapter to the view model: the row-state pairs from
            // loadEvents, and the issues list and visible count, the latter two delivered on the
            // main thread.
            disposables.add(loadEvents.loadEvents.subscribe(RecyclerScrollConsumer(listView, loadEvents, this)))
            disposables.add(
                viewModelInstance.issuesList.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(BookResultConsumer(listView, loadEvents, this, 0))
            )
            disposables.add(
                viewModelInstance.visibleState.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ResultConsumer(listView, loadEvents, this, 0))
            )
        }
        // The column count comes from an integer resource, read into TypedValue whose data holds
        // the value, so it can differ per device configuration.
        val columnValue = TypedValue()
        listView.resources.getValue(R.integer.rss_column_count, columnValue, true)
        ListLayouts.configure(listView)
        // Removing the previous listener keeps only one attached; two would each move the toolbar
        // on every scroll.
        toolbarScrollListener?.let { listView.removeOnScrollListener(it) }
        val scrollListener = ToolbarScrollListener(toolbar, stickyContainer, bannerHolder)
        toolbarScrollListener = scrollListener
        listView.addOnScrollListener(scrollListener)
        val layoutManager = GridLayoutManager(listView.context, columnValue.data)
        val thumbBinder = adapter
        if (thumbBinder != null) {
            // The span lookup decides each row's width in the grid from gridMode and the adapter's
            // rows.
            layoutManager.spanSizeLookup = ThumbnailBinder.createSpanLookup(
                gridMode,
                thumbBinder,
                columnValue.data
            )
        }
        listView.setLayoutManager(layoutManager)
        listView.setAdapter(adapter)
    }

    public override fun onNewspaperSelected(newspaper: NewspaperInfo) {
        val activityAsBase = getActivityAsBase()
        val options = PurchaseFlow.OpenOptions(newspaper)
        options.openAfterDownload = true
        options.forceDownload = true
        // The issue is downloaded even when present and opened once the download ends; no
        // completion callback is passed.
        OpenNewspaperHelper.fetchAndOpen(
            activityAsBase,
            options,
            null
        )
    }

    public override fun onArticleRead(article: Article) {
        getPageController().openArticle(
            getDialogRouter(),
            article,
            bookmarkRepository
        )
    }

    /**
     * Rebinds the row of one article, or with null marks every row from downloadedHeaderPosition
     * on as changed.
     */
    fun refreshArticleItem(article: Article?) {
        val libraryAdapter = adapter ?: return
        if (article != null) {
            // The article's adapter position is the feed index of the first article with the same
            // display title plus downloadedHeaderPosition; the loop leaves -1 when no title
            // matches.
            val headerPosition = libraryAdapter.downloadedHeaderPosition
            var index2 = 0
            while (true) {
                if (index2 >= libraryAdapter.feed.getArticles().size) {
                    index2 = -1
                    break
                } else if (article.getDisplayTitle() == (libraryAdapter.feed.getArticles().get(
                        index2
                    ) as Article).getDisplayTitle()
                ) {
                    break
                } else {
                    index2++
                }
            }
            // E.g. with no ads downloadedHeaderPosition is 3, so a match at feed index 2 gives
            // position 5.
            val adapterPosition = headerPosition + index2
            // Only positions from 1 up to itemCount - 1 are touched, so the Downloaded header at 0
            // is never rebound here.
            if (1 <= adapterPosition && adapterPosition < libraryAdapter.itemCount) {
                val listView =
                    view?.findViewById<RecyclerView>(R.id.recycler_view)
                val holder = listView?.findViewHolderForAdapterPosition(adapterPosition)
                // A holder on screen is rebound in place; otherwise notifyItemChanged lets the
                // RecyclerView rebind it when that position is laid out.
                if (holder is BaseCellHolder<*>) {
                    libraryAdapter.onBindViewHolder(holder, adapterPosition)
                } else {
                    libraryAdapter.notifyItemChanged(adapterPosition)
                }
            }
        } else if (libraryAdapter.getItemCount() > libraryAdapter.downloadedHeaderPosition) {
            // E.g. with 10 items and downloadedHeaderPosition 3, positions 3 to 9 are marked
            // changed.
            libraryAdapter.notifyItemRangeChanged(
                libraryAdapter.downloadedHeaderPosition,
                libraryAdapter.getItemCount() - libraryAdapter.downloadedHeaderPosition
            )
        }
    }

    public override fun onArticleTagged(article: Article?, bookmarkTag: String?) {}

    public override fun onArticleShared(article: Article) {
        // Sharing is handed to the page controller with the main activity's primary fragment,
        // which is null when the activity is not the main one.
        getPageController().shareArticle(
            getActivityAsMain()?.getPrimaryFragment(),
            article
        )
    }

    public override fun onArticleAnchored(article: Article, anchor: View?) {
        val service =
            AppContainer.getInstance().getServiceManager().getCurrentService()
        // Bookmarking goes ahead only with a current service that
        // CommonHelpers.isServiceRestricted accepts; every other case opens the sign-in dialog.
        if (service != null && CommonHelpers.isServiceRestricted(service)) {
            // The block passed to addBookmark starts a fire-and-forget fetch on the io scheduler
            // when the article has no ids, then rebinds the article's row.
            val c = CommonHelpers.addBookmark(service, article) {
                // Load the full article when only a stub was bookmarked
                if (article.ids.isEmpty()) {
                    val l = bookmarkRepository
                    Observable.fromCallable(ArticleFetchAction(l, article))
                        .subscribeOn(Schedulers.io()).subscribe()
                }
                refreshArticleItem(article)
            }.observeOn(AndroidSchedulers.mainThread())
            val taskAction = ShowArticleTask(this, article)
            val errorHandler = ActionDispatcher(this, article, 3)
            // The result is observed on the main thread; success goes to ShowArticleTask and
            // errors to ActionDispatcher.
            c.subscribe(taskAction, errorHandler)
            return
        }
        val pageController =
            AppContainer.getInstance().getPageController()
        pageController.showSignIn(getDialogRouter(), false, false, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is left in place; the next view reattaches it unless configureList is told
        // to reset.
        OpenNewspaperHelper.dispose()
        userDisposables.clear()
        disposables.clear()
        toolbarScrollListener = null
    }

    override fun onNavigateUp() {
        val listView = view?.findViewById<RecyclerView>(R.id.recycler_view) ?: return
        // Far down the list jump straight to the top, otherwise scroll there
        if (listView.computeVerticalScrollOffset() > listView.height * 5) {
            // E.g. on an 800 px tall list, an offset above 4000 px jumps at once and anything less
            // scrolls smoothly.
            listView.scrollToPosition(0)
        } else {
            listView.smoothScrollToPosition(0)
        }
    }

    public override fun onArticleDeleted(article: Article) {}

    public override fun onSectionSelected(section: HomeFeedSection) {}
    public override fun onArticleOpened(article: Article?) {}
    public override fun onArticleActionChosen(article: Article?, action: Comment?) {}
    public override fun onItemLongClick(type: SearchHeaderType?, anchor: View) {}
    public override fun onDismiss() {}
    public override fun onReload() {}
    public override fun setLoading(isLoading: Boolean) {}
    public override fun onRefresh() {
        // The refresh callback opens the settings screen through the page controller.
        getPageController().openSettings(getDialogRouter())
    }

    public override fun showPopupMenu(delegate: ActionMenu?, anchor: View) {}

    public override fun onArticleDated(
        type: SearchHeaderType,
        anchor: View,
        weekday: String?,
        date: Date?
    ) {
        // Only the Downloaded header reacts; reloadPending is set before navigating, so returning
        // to this fragment rebuilds the list even when the router fragment is null and nothing is
        // shown.
        if (type === SearchHeaderType.DOWNLOADED) {
            reloadPending = true
            val pageController =
                AppContainer.getInstance().getPageController()
            val routerFragment = getRouterFragment()
            val event = pageController.fragmentFactory.createDownloads(BundleUtils.emptyBundle())
            routerFragment?.showFragment(
                event,
                pageController.buildArguments(event)
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Reports the screen as the My Library section each time the fragment resumes.
        AppContainer.getInstance().dataComponent.trackScreen(
            this,
            NavBar.HelpSection.MY_LIBRARY
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The syncTime is refreshed on every view creation; a change since the last view, such as
        // another service becoming current, forces a fresh feed and adapter.
        val prevServiceId: Long? = serviceId
        serviceId = ServiceLocator.getCurrentService()?.syncTime
        if (prevServiceId != serviceId || reloadPending) {
            reloadPending = false
            val listView = view.findViewById<RecyclerView>(R.id.recycler_view)
            val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
            val menuActions = view.findViewById<ToolbarActionsView>(R.id.toolbar_actions)
            val stickyContainer = view.findViewById<View>(R.id.sticky_container)
            val bannerHolder = view.findViewById<View>(R.id.banner_holder)
            configureList(
                true,
                listView,
                toolbar,
                menuActions,
                stickyContainer,
                bannerHolder
            )
        }
        // A new PageSizeChooser is built from the new view's context each time, for reused and
        // fresh adapters alike.
        adapter?.sizeChooser = PageSizeChooser(view.getContext(), 0, 0)
        // The layout may lack the web view, so the lookup is nullable and the library page loads
        // only when it is present.
        val webView = view.findViewById<KyMWebViewerLayout?>(R.id.my_library_webView)
        if (webView != null) {
            webView.loadPageContent(PageType.LIBRARY)
        }
    }

    /**
     * configureList passes the sticky container as bannerView and the banner holder as
     * bottomPaddingView.
     */
    class ToolbarScrollListener(
        private val toolbar: Toolbar,
        private val bannerView: View,
        private val bottomPaddingView: View
    ) : RecyclerView.OnScrollListener() {
        /**
         * Sum of all vertical scroll deltas since this listener was attached; positive values mean
         * the list moved down.
         */
        private var scrolledDistance: Int = 0
        /**
         * 16 scaled by density, e.g. 32 px at density 2.0.
         */
        private val thresholdPx: Int =
            (16 * DeviceUtils.density).toInt()

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            scrolledDistance += dy
            val layoutManager: GridLayoutManager =
                recyclerView.layoutManager as GridLayoutManager
            // The sticky state holds when the first visible position is 2 or more and the view at
            // position 2 is either not laid out or has its top at or above the list's top, e.g.
            // first visible 4 with position 2 recycled.
            val visiblePosition: Int = layoutManager.findFirstVisibleItemPosition()
            val findViewByPosition = layoutManager.findViewByPosition(2)
            val isFirstChildVisible = findViewByPosition == null || findViewByPosition.top <= 0
            val isThirdHeaderVisible = visiblePosition >= 2 && isFirstChildVisible
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, which keeps the sticky view's space in
            // the layout.
            bannerView.visibility = if (isThirdHeaderVisible) 0 else 4
            // In the sticky state the banner holder is pushed down by the toolbar height;
            // otherwise its top margin is 0.
            if (isThirdHeaderVisible) {
                val view = bottomPaddingView
                val dimen: Int =
                    view.context.resources.getDimensionPixelOffset(R.dimen.toolbar_height)
                ViewUtils.setTopMargin(view, dimen)
            } else {
                ViewUtils.setTopMargin(bottomPaddingView, 0)
            }
            // The toolbar moves only outside the sticky state; on downward scrolls it slides up by
            // dy with no limit here.
            if (!isThirdHeaderVisible) {
                val toolbarHeight = toolbar.getHeight().toFloat()
                if (dy > 0) {
                    toolbar.setTranslationY(toolbar.getTranslationY() - dy)
                } else {
                    // On upward scrolls the offset is first clamped to minus the toolbar height,
                    // then moved back by dy but never past 0, e.g. height 56, translation -80, dy
                    // -10 gives -56, then -46.
                    if (Math.abs(toolbar.getTranslationY()) > toolbarHeight) {
                        toolbar.setTranslationY(-toolbarHeight)
                    }
                    if (toolbar.getTranslationY() < 0.0f) {
                        toolbar.setTranslationY(
                            Math.min(
                                toolbar.getTranslationY() - dy,
                                0.0f
                            )
                        )
                    }
                    // The background is changed only on upward scrolls, to the plain fragment
                    // colour while the total scroll is under the threshold.
                    toolbar.setBackgroundResource(
                        if (scrolledDistance < thresholdPx) R.color.fragment_bg else R.color.toolbar_bg_scrolled
                    )
                }
            }
        }
    }

    /**
     * Adds the library's fixed rows to the feed rows of FeedAdapter and binds the Downloaded
     * header and Bookmarks header extras after the base binding.
     */
    class LibraryAdapter(
        val isBookmarksList: Boolean,
        feedRepository: BaseFeed,
        context: Context,
        listener: ArticleListener,
        val libraryViewModel: MyLibraryViewModel
    ) : FeedAdapter(
        feedRepository,
        FeedLayouts.forMode(isBookmarksList),
        listener,
        null,
        PageSizeChooser(context, 0, 0),
        ViewMode.Bookmarks,
        false,
        null,
        null,
        AdItem()
    ) {
        /**
         * Both positions are derived from the ad count in init: with countAds returning 0, rows
         * are Downloaded header 0, issues row 1 and Bookmarks header 2, giving
         * bookmarksFooterPosition 2 and downloadedHeaderPosition 3.
         */
        val downloadedHeaderPosition: Int
        val bookmarksFooterPosition: Int
        /** The row of the downloaded issues (the SectionHeaderItem), set in init. */
        @JvmField var selectedPosition: Int = 1

        /**
         * The downloaded issues' row state changes: loading and the issues selected for editing.
         * The fragment rebinds the row at selectedPosition on each (RecyclerScrollConsumer).
         */
        val loadEvents: Observable<android.util.Pair<Boolean, Set<app.download.Issue>>> =
            Observable.combineLatest(
                libraryViewModel.loadingState,
                libraryViewModel.selectedIssues,
                io.reactivex.functions.BiFunction { loading: Boolean, selected: Set<app.download.Issue> -> android.util.Pair(loading, selected) }
            )

        /** Rebinds the downloaded issues' row. */
        fun updateItem(holder: BaseCellHolder<*>) {
            onBindViewHolder(holder, selectedPosition)
        }

        /** Rebinds the Downloaded header (its "show all" label follows the issues and visible count). */
        fun updateHeader(holder: BaseCellHolder<*>) {
            bindDownloadedHeader(holder)
        }

        init {
            val topCount =
                AppContainer.getInstance().analyticsRegistry.countAds(
                    Pair(
                        AdPlacement.DOWNLOADED,
                        AdPosition.TOP
                    ),
                    Pair(
                        AdPlacement.DOWNLOADED,
                        AdPosition.INLINE
                    )
                )
            // The count covers both TOP and INLINE units for the DOWNLOADED placement; e.g. a
            // count of 2 gives 5 and 4.
            downloadedHeaderPosition = (2 + topCount) + 1
            bookmarksFooterPosition = 2 + topCount
            rows.add(ListItem(SearchHeader(SearchHeaderType.DOWNLOADED)))
            val topUnit =
                AppContainer.getInstance().analyticsRegistry.getAd(
                    AdPlacement.DOWNLOADED,
                    AdPosition.TOP
                ) as AdUnit.AdUnitItem?
            if (topUnit != null) {
                rows.add(ListItem(AdItem(topUnit)))
            }
            rows.add(ListItem(SectionHeaderItem(libraryViewModel)))
            // 1 without a top ad and 2 with one.
            selectedPosition = rows.size - 1
            val inlineUnit =
                AppContainer.getInstance().analyticsRegistry.getAd(
                    AdPlacement.DOWNLOADED,
                    AdPosition.INLINE
                ) as AdUnit.Inline?
            if (inlineUnit != null) {
                rows.add(ListItem(AdItem(inlineUnit)))
            }
            rows.add(ListItem(SearchHeader(SearchHeaderType.BOOKMARKS)))
            pendingIndex = -1
            rebuildRows()
        }

        override fun onBindViewHolder(holder: BaseCellHolder<*>, position: Int) {
            // The base binding runs first, then position 0 gets the Downloaded header's label
            // state and bookmarksFooterPosition gets its divider.
            super.onBindViewHolder(holder, position)
            if (position == 0) {
                bindDownloadedHeader(holder)
            }
            if (position == bookmarksFooterPosition) {
                bindBookmarksFooter(holder)
            }
        }

        override fun withSpans(feed: List<ListItem>): List<ListItem> {
            // Outside bookmarks-list mode the base spans apply; otherwise every item is set to
            // span 1 in place and the same list is returned.
            if (!isBookmarksList) {
                val list = super.withSpans(feed)
                return list
            }
            val iterator = feed.iterator()
            while (iterator.hasNext()) {
                iterator.next().setSpan(1)
            }
            return feed
        }

        override fun isEmptyStateShown(): Boolean {
            // Reports the empty state as never shown, whatever the feed holds.
            return false
        }

        fun bindDownloadedHeader(holder: BaseCellHolder<*>) {
            // Acts only when row 0 holds the DOWNLOADED search header and the holder is a
            // SectionHeaderHolder.
            val headerItem: ArticleResult? = (rows[0] as ListItem).value
            if (holder is SectionHeaderHolder && headerItem is SearchHeader && headerItem.type === SearchHeaderType.DOWNLOADED) {
                val issues = libraryViewModel.issuesList.value
                // The "show all" label is only offered when more issues exist than are shown
                val shouldShowAllLabel =
                    if (issues != null && libraryViewModel.visibleState.value != null) {
                        // E.g. 5 issues with 2 visible shows and enables the label; 2 issues with
                        // 2 visible hides it (8 is View.GONE) and disables it; a null list or
                        // count hides it too.
                        issues.size > (libraryViewModel.visibleState.value ?: 2)
                    } else {
                        false
                    }
                holder.label.visibility = if (!shouldShowAllLabel) 8 else 0
                holder.label.isEnabled = shouldShowAllLabel
            }
        }

        fun bindBookmarksFooter(holder: BaseCellHolder<*>) {
            val headerItem: ArticleResult? = (rows[bookmarksFooterPosition] as ListItem).value
            // Applies only outside bookmarks-list mode and when the row at bookmarksFooterPosition
            // is the BOOKMARKS header.
            if (!isBookmarksList && holder is SectionHeaderHolder && headerItem is SearchHeader && headerItem.type === SearchHeaderType.BOOKMARKS) {
                val nextRow: ArticleResult? =
                    if (bookmarksFooterPosition + 1 < rows.size) (rows[bookmarksFooterPosition + 1] as ListItem).value else null
                // The divider shows only when a row follows the header and it holds an
                // ArticleItem; with no bookmarks there is no next row and the divider is hidden.
                val showDivider =
                    if (nextRow != null) nextRow is ArticleItem else false
                holder.setDividerVisible(if (showDivider) true else false)
            }
        }
    }

    companion object {
        const val SCROLL_START = 0
    }
}
