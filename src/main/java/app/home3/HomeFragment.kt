/*
 * HomeFragment shows the home hub: a RecyclerView whose HubFlowAdapter draws hub items above the
 * feed held in contentSource. onAttach takes its dependencies from the app component and adds
 * subscriptions (connectivity, adapter updates, article events) to disposables, and onViewCreated
 * then finds the views, builds the adapter once and sets up the grid, header, toolbar and either
 * the web viewer or the ads. onFeedReady ties view-model LiveData to observers scoped to the view
 * lifecycle, so it needs a created view. Header taps, long presses and article callbacks lead to
 * pageController pages, mostly opened on dialogRouter, and onDestroy disposes the subscriptions
 * and drops the view references while keeping the adapter.
 */
package app.home3

import app.util.CommonHelpers
import app.util.ViewBindingKt
import accounts.ActionDispatcher
import accounts.ArticleAction
import accounts.MultiClickListener
import accounts.ViewClickListener
import ai.StickyHeaderDecoration
import app.ui.PageType
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.map
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.feed.model.EmptyResultMapper
import app.feed.model.SingleTitleFilter
import app.feed.holders.BaseCellHolder
import app.issue.Article
import com.google.android.material.appbar.AppBarLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.newspaperview.SwitchClickListener
import com.evsanor.pressreader.android.oem.fragment.kym.KyMWebViewerLayout
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import services.ServiceLocator
import ui.transitions.NavBar
import device.DeviceUtils
import app.issue2.CalendarPopup
import app.subscriptions.ResultConsumer
import app.seltanix.scroll.PageSizeChooser
import app.seltanix.scroll.WidthSizeChooser
import i0.RefreshListener
import app.main.observers.DeferredActionRunnable
import java.util.Date
import app.homefeed.BaseFeed
import app.homefeed.FeedRegistry
import app.homefeed.EmptyFeed
import app.di2.AppContainer
import config.AppConfiguration
import app.channels.ui.ChannelsObserver
import app.feed.model.SearchHeader.SearchHeaderType
import app.callbacks3.RefreshRunnable
import app.callbacks3.ResultDispatcher
import app.ui3.MainActionClickListener
import app.core.NetworkUtils
import events.ArticleEvent
import feed.view.RssSectionHeaderHolder
import app.ads2.AdPlacement
import app.ads2.AdPosition
import app.ads2.AdUnit
import io.reactivex.android.schedulers.AndroidSchedulers
import app.binding.ThumbnailBinder
import app.feed2.ArticleActionListener
import app.setup.AppBootstrap
import app.di4.DaggerAppComponent as AppComponent
import app.articleactions.ActionMenu
import comments.Comment
import bus.EventBus
import app.home.flow.HubFlowAdapter
import io.reactivex.internal.observers.CallbackCompletableObserver

class HomeFragment : BaseHomeFragment(), ArticleActionListener {
    /**
     * Survives onDestroy, so a later onViewCreated reuses this adapter instead of building a new
     * one.
     */
    @JvmField var adapter: HubFlowAdapter? = null
    @JvmField var recyclerView: RecyclerView? = null
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * Picked once, when the fragment is constructed: an EmptyFeed when isNoFeed is set, otherwise
     * a feed from the registry factory; the adapter and article opening both use this same
     * instance.
     */
    val contentSource: BaseFeed =
        if (isNoFeed) EmptyFeed(ServiceLocator.current()) else FeedRegistry.factory.createFeed()

    /**
     * Handles the header action only for NEWSPAPER headers; any other type does nothing.
     */
    override fun onArticleDated(type: SearchHeaderType, anchor: View, new: String?, old: Date?) {
        if (type === SearchHeaderType.NEWSPAPER) {
            // With a non-null string the newspaper opens directly and nothing below runs, not even
            // the tracking call.
            if (new != null) {
                pageController.openNewspaper(
                    dialogRouter, new, old
                )
                return
            }
            if (ServiceLocator.current() != null) {
                val newspapers = viewModel.newspapersLiveData.value?.data?.items ?: emptyList()
                // Nothing opens and nothing is tracked when the hub has no newspapers loaded yet.
                if (newspapers.isEmpty()) return
                if (viewModel.isRssEnabled()) {
                    val multipleTitles: Boolean? = viewModel.isMultipleTitles.value
                    // While isMultipleTitles has no value, no page opens, but the tracking below
                    // still runs.
                    if (multipleTitles != null) {
                        if (multipleTitles) {
                            val arg = Bundle()
                            // With several titles, a fresh feed fragment with "no_feed" set to
                            // true is shown in place of a single title's issue list.
                            arg.putBoolean("no_feed", true)
                            val controller = pageController
                            val router = dialogRouter
                            val fragment = controller.fragmentFactory.createFeedFragment(arg)
                            router?.showFragment(fragment)
                        } else {
                            // The first hub item is cast to HubItem.Newspaper, so it must be one;
                            // its cid and issue date pick the issue list to show.
                            val paper = newspapers.first() as HubItem.Newspaper
                            pageController.openOtherIssues(
                                dialogRouter, paper.newspaper.cid,
                                paper.newspaper.issueDate, getResources().getString(R.string.other_issues)
                            )
                        }
                    }
                } else {
                    // Without RSS the same first-newspaper list opens, titled with the newspapers
                    // string instead of other issues.
                    val paper = newspapers.first() as HubItem.Newspaper
                    pageController.openOtherIssues(
                        dialogRouter, paper.newspaper.cid, paper.newspaper.issueDate,
                        getResources().getString(R.string.newspapers)
                    )
                }
                // Tracking needs an attached activity and is skipped silently when the fragment
                // has none.
                val activity = activity
                if (activity != null) {
                    AppContainer.getInstance().trackerProvider.trackIssuesOpened(activity)
                }
            }
        }
    }

    override fun onArticleAnchored(article: Article, anchor: View?) {
        // An article can only be added to read-later when an active service exists and
        // CommonHelpers.isServiceRestricted accepts it; in every other case, including no service,
        // the sign-in page opens.
        val service: Service? = AppContainer.getInstance().getDataStorage().getActiveService()
        if (service != null && CommonHelpers.isServiceRestricted(service)) {
            // The callback refreshes the article's cell after the add, and the result is observed
            // on the main thread because the handlers touch views.
            val completable = CommonHelpers.addToReadLater(service, article) { refreshItem(article) }
                .observeOn(AndroidSchedulers.mainThread())
            val deferredAction = DeferredActionRunnable(this, article, 1)
            val articleAction = ArticleAction(this, article, 4)
            // With RxJava's CallbackCompletableObserver the first argument handles errors and the
            // second runs on completion, so articleAction reacts to a failure and deferredAction
            // to success.
            completable.subscribe(CallbackCompletableObserver(articleAction, deferredAction))
        } else {
            pageController.openSignIn(dialogRouter, false, false, null)
        }
    }

    override fun onFeedReady() {
        viewModel.let {
            // Both mappings read the same newspapersLiveData; observing with viewLifecycleOwner
            // ends each observer when the view is destroyed, and that owner is only available
            // while a view exists.
            it.newspapersLiveData.map(EmptyResultMapper<Any, Any>(it)).observe(viewLifecycleOwner, HubLiveDataObserver(this))
        }
        viewModel.let {
            it.newspapersLiveData.map(SingleTitleFilter<Any, Any>(it)).observe(viewLifecycleOwner, HubObserver(this, 0))
        }
        viewModel.uiState.observe(viewLifecycleOwner, ChannelsObserver(this, 1))
        // The edit button (SwitchClickListener kind 2) opens the publication picker in edit mode, once per tap.
        viewModel.stateData.observe(viewLifecycleOwner) { if (it is feed.HubState.Opened && it.tryClaim() != null) openPublicationsDialog(true) }
        // The collections count is watched here too; onViewCreated reads its current value once,
        // for the header icon.
        viewModel.collectionsAmount.observe(viewLifecycleOwner, FragmentObserver(this, 0))
    }

    fun showMenu(v: View) {
        // The popup is shown first and bound only when an issue list loader exists; without one it
        // stays unbound.
        val menu = CalendarPopup(v.context, routerFragment, null)
        menu.showAsDropDown(v)
        val loader = viewModel.issueListLoader
        if (loader != null) {
            menu.bindModel(loader)
        }
    }

    private fun openChannelPicker() {
        // Only the PublicationsRSSFeed hub picks channels; every other hub type opens the
        // collections page instead.
        if (viewModel.getHubType() === AppConfiguration.HubType.PublicationsRSSFeed) {
            val args = Bundle()
            val channelsResource = viewModel.titlesLiveData.value
            if (channelsResource != null) {
                val channels = channelsResource.data
                if (channels != null) {
                    // The currently loaded channel cids are passed so the picker can start from
                    // them; the key is left out while titles have no data.
                    args.putStringArrayList("CHANNEL_CIDS", ArrayList(channels))
                }
            }
            val router = dialogRouter
            if (router != null) {
                // The result listener is registered before the page opens so the "channels" result
                // is caught; without a router the page still opens but no result is handled.
                router.setFragmentResultListener("channels") { key, bundle -> SelectedCidListener(this).invoke(key, bundle) }
            }
            pageController.openChannels(dialogRouter, args)
        } else {
            val router = dialogRouter
            if (router != null) {
                router.setFragmentResultListener("collections") { key, bundle -> RenderItem(this).invoke(key, bundle) }
            }
            pageController.openCollections(dialogRouter, Bundle())
        }
    }

    /**
     * Updates one article's cell, or with null every cell from inlineBlockIndex on; nothing
     * happens before the adapter exists.
     */
    fun refreshItem(article: Article?) {
        val adapter = adapter
        if (adapter != null) {
            if (article != null) {
                val itemPosition: Int = adapter.positionOf(article)
                // Position 0 and positions past the end are ignored, so an article that is not
                // found (a negative or out-of-range position) leaves the list untouched.
                if (itemPosition < 1 || itemPosition >= adapter.getItemCount()) return
                val holder = recyclerView?.findViewHolderForAdapterPosition(itemPosition)
                // A visible BaseCellHolder is rebound in place; otherwise the change is notified
                // and the cell rebinds when it is next laid out.
                if (holder is BaseCellHolder<*>) {
                    adapter.onBindViewHolder(
                        holder,
                        itemPosition
                    )
                } else {
                    adapter.notifyItemChanged(itemPosition)
                }
            } else {
                // Example: with 10 items and inlineBlockIndex 3, positions 3 to 9 (7 items) are
                // notified; with 3 items or fewer nothing is.
                if (adapter.getItemCount() > adapter.inlineBlockIndex) {
                    adapter.notifyItemRangeChanged(
                        adapter.inlineBlockIndex,
                        adapter.getItemCount() - adapter.inlineBlockIndex
                    )
                }
            }
        }
    }

    override fun onItemLongClick(type: SearchHeaderType?, anchor: View) {
        // Long presses on newspaper headers show the calendar menu, on RSS headers the channel
        // picker; null and other types are ignored.
        when (type) {
            SearchHeaderType.NEWSPAPER -> showMenu(anchor)
            SearchHeaderType.RSS -> openChannelPicker()
            else -> {}
        }
    }

    override fun onAttach(context: Context) {
        // The fields are assigned only when a component exists, and this happens before
        // super.onAttach runs.
        val component = AppBootstrap.instance.getComponent()
        if (component != null) {
            val appComponent = component as AppComponent
            viewModelFactory = appComponent.viewModelFactory()
            appConfiguration = appComponent.appConfigurationProvider.get()
            advertisementViewBuilder = appComponent.advertisementViewBuilderProvider.get()
            adsRepository = appComponent.adsRepository()
        }
        super.onAttach(context)
        // Marks HOME as the active section in the navigation bar for this fragment.
        navController.setActiveSection(this, NavBar.HelpSection.HOME)
        // Home-feed tracking fires on each attach, and only for the RSS-feed hub type.
        if (appConfiguration.publications.hubType === AppConfiguration.HubType.PublicationsRSSFeed) {
            AppContainer.getInstance().trackerProvider.trackHomeFeed()
        }
        disposables.add(NetworkUtils.instance.connectionChanges().subscribe(ResultDispatcher(this, 8)))
        val adapter = adapter
        // On a first attach the adapter is still null, because onViewCreated creates it, so this
        // only subscribes when an adapter survives from an earlier view.
        if (adapter != null) {
            disposables.add(adapter.updates.subscribe(ResultConsumer(this, adapter, 3)))
        }
        // Article events are handled on the main thread because they can lead to list updates.
        disposables.add(
            EventBus.instance.listen(ArticleEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ActionDispatcher(this, 6))
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Subscriptions added in both onAttach and onViewCreated end here together.
        disposables.dispose()
        // The view references are dropped while the adapter is kept, which is why onViewCreated
        // checks the adapter for null before building one.
        recyclerView = null
        loadingView = null
        container = null
    }

    override fun onNavigateUp() {
        if (recyclerView != null) {
            // Jump straight to the top when far down, otherwise scroll smoothly
            if (recyclerView!!.computeVerticalScrollOffset() > recyclerView!!.getHeight() * 5) {
                recyclerView!!.scrollToPosition(0)
            } else {
                recyclerView!!.smoothScrollToPosition(0)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Load title text size
        titleTextSize = requireActivity().getResources()
            .getDimension(R.dimen.publications_title_small_font)
        bodyTextSize = requireActivity().getResources()
            .getDimension(R.dimen.publications_title_large_font)
        // Tablets set isActive, which both the adapter and the span lookup receive.
        isActive = DeviceUtils.isTablet()
        loadFeedState()
        container = view.findViewById(R.id.home_open_onboarding_container)
        loadingView = view.findViewById(R.id.home_loading_status_view)
        recyclerView = view.findViewById(R.id.recycler_view)
        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout?.setOnRefreshListener(RefreshListener(this))
        // Every later step needs the list's context, so a layout without recycler_view fails here
        // with an exception.
        val context: Context = recyclerView?.getContext()
            ?: throw IllegalArgumentException("Required value was null.")
        // The adapter is built only once per fragment instance; its update subscription is added
        // alongside the click listener.
        if (adapter == null) {
            adapter = HubFlowAdapter(
                isActive,
                contentSource,
                if (appConfiguration.publications.supportsContentSelector) PageSizeChooser(
                    context, 0, 0
                ) else WidthSizeChooser(context),
                this,
                !isNoFeed,
                RefreshRunnable(this, 2)
            ).apply {
                clickListener = HubClickListener(this@HomeFragment)
                disposables.add(updates.subscribe(ResultConsumer(this@HomeFragment, this, 3)))
            }
        }
        val value = TypedValue()
        // The column count is read as a raw integer resource into value.data; with 2 columns the
        // grid has 2 spans, and ThumbnailBinder's lookup decides how many each item takes.
        context.getResources().getValue(R.integer.rss_column_count, value, true)
        if (adapter?.showTopNews == true) {
            recyclerView?.let { ViewBindingKt.prepareForTopNews(it) }
        }
        recyclerView?.let {
            val layoutManager = GridLayoutManager(context, value.data)
            layoutManager.spanSizeLookup =
                ThumbnailBinder.createSpanSizeLookup(isActive, requireNotNull(adapter), value.data)
            it.setLayoutManager(layoutManager)
            it.setAdapter(adapter)
        }
        val stickyHeader = view.findViewById<View>(R.id.sticky_header)
        val headerHolder = RssSectionHeaderHolder(stickyHeader)
        headerHolder.bind(SearchHeaderType.RSS, this)
        headerHolder.setExpanded(false)
        // Before collections load, the count counts as 0.
        val count = viewModel.collectionsAmount.value ?: 0
        // The argument is true when there is at most one collection or the toolbar is not sticky,
        // and false only for several collections with a sticky toolbar.
        headerHolder.updateIcon(
            count <= 1 ||
                    appConfiguration.publications.toolbarMode !== AppConfiguration.ToolbarMode.Sticky
        )
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        val appBarLayout = view.findViewById<AppBarLayout>(R.id.appbar)
        val isMyLibraryScreen = viewModel.isRssEnabled()
        val showEditControls =
            AppContainer.getInstance().getServerConfig().isEditAllowed()
        val toolbarTitle = appBarLayout.findViewById<TextView>(R.id.toolbar_title)
        val toolbarLogo = appBarLayout.findViewById<ImageView>(R.id.toolbar_logo)
        if (isNoFeed) {
            toolbarLogo.setVisibility(View.GONE)
            toolbarTitle.setText(R.string.other_issues)
            toolbarTitle.setVisibility(View.VISIBLE)
        } else {
            toolbarLogo.setVisibility(View.VISIBLE)
            toolbarTitle.setVisibility(View.GONE)
        }
        val editButton = toolbar.findViewById<TextView>(R.id.edit_button)
        // The edit button is hidden on the RSS-enabled hub and whenever the server config
        // disallows editing.
        editButton.setVisibility(if (isMyLibraryScreen || !showEditControls) View.GONE else View.VISIBLE)
        editButton.setOnClickListener(SwitchClickListener(this, 2))
        val titleHeight: Float = getResources()
            .getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        // The offset listener gets the masthead toolbar offset in pixels to work with as the app
        // bar collapses.
        appBarLayout.addOnOffsetChangedListener(AppBarOffsetListener(this, titleHeight))
        // The no-feed variant acts as a sub-page, so it gets a back arrow whose click
        // MainActionClickListener handles.
        if (isNoFeed) {
            val resources: Resources? = getResources()
            toolbar.setNavigationIcon(
                if (resources != null) resources.getDrawable(R.drawable.ic_arrow_back_white_24dp) else null
            )
            toolbar.setNavigationOnClickListener(MainActionClickListener(this, 5))
        }
        // Both toolbar extras apply only when the adapter shows top news: a sticky header
        // decoration, or a visible menu button that opens the calendar popup.
        if (adapter?.showTopNews == true) {
            when (appConfiguration.publications.toolbarMode) {
                AppConfiguration.ToolbarMode.Sticky -> {
                    val stickyContainer = view.findViewById<FrameLayout>(R.id.sticky_container)
                    recyclerView?.addItemDecoration(
                        StickyHeaderDecoration(
                            toolbar,
                            stickyContainer
                        )
                    )
                }
                AppConfiguration.ToolbarMode.Fixed -> {
                    val menuButton = view.findViewById<ImageView>(R.id.toolbar_menu)
                    menuButton.setVisibility(View.VISIBLE)
                    menuButton.setOnClickListener { showMenu(it) }
                }
                else -> {}
            }
        }
        val loadingStatusView = loadingView
        if (loadingStatusView != null) {
            val startButton: View? = loadingStatusView.getButton()
            if (startButton != null) {
                startButton.setOnClickListener(MultiClickListener(this, 4))
            }
        }
        // With the web viewer enabled, the HOME page loads into the web view, the collapsing
        // toolbar shows, its spacer hides, and any my_library_webView inside the app bar is
        // removed; ads are then skipped.
        if (appConfiguration.webViewer.enabled) {
            val newView = requireView().findViewById<AppBarLayout>(R.id.appbar)
            val webViewerLayout: KyMWebViewerLayout =
                requireView().findViewById<KyMWebViewerLayout>(R.id.webView)
            webViewerLayout.loadPageContent(PageType.HOME)
            val expandableToolbarLayout = newView.findViewById<View>(R.id.collapsing_toolbar_layout)
            expandableToolbarLayout.setVisibility(View.VISIBLE)
            val toolbarMargin =
                newView.findViewById<View>(R.id.v_expanded_toolbar_margin)
            toolbarMargin.setVisibility(View.GONE)
            val layout_webView = newView.findViewById<View?>(R.id.my_library_webView)
            if (layout_webView != null) {
                newView.removeView(layout_webView)
            }
        }
        if (!appConfiguration.webViewer.enabled) {
            //init ads
            val itemBottom = adsRepository
                .getAd(AdPlacement.HOME, AdPosition.BOTTOM) as AdUnit.AdUnitItem?
            if (itemBottom != null) {
                val bannerHolderBottom: ViewGroup =
                    view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
                bannerHolderBottom.addView(
                    advertisementViewBuilder.createAdView(
                        requireActivity(), itemBottom, BottomPaddingUpdater(view)
                    )
                )
            }
            val itemTop_fixed = adsRepository
                .getAd(AdPlacement.HOME, AdPosition.TOPFIXED) as AdUnit.AdUnitItem?
            if (itemTop_fixed != null) {
                val bannerHolder: FrameLayout = view.findViewById<FrameLayout>(R.id.banner_holder)
                // On tablets the top banner gets 16 dp of top padding converted to pixels; at a
                // density of 2.0 that is 32 px.
                if (DeviceUtils.isTablet()) bannerHolder.setPadding(
                    0, (16 * DeviceUtils.density).toInt(),
                    0, 0
                )
                bannerHolder.addView(
                    advertisementViewBuilder.createAdView(
                        requireActivity(), itemTop_fixed, TopPaddingUpdater(view)
                    )
                )
            }
        }
    }

    /**
     * These ArticleActionListener callbacks are left empty, so the hub ignores them.
     */
    override fun onNewspaperSelected(newspaper: NewspaperInfo) {}

    override fun onArticleOpened(article: Article) {}

    override fun setLoading(loading: Boolean) {}

    override fun onArticleDeleted(article: Article) {}

    /**
     * Articles open on the main router, not on dialogRouter, and are passed contentSource; without
     * a main activity the router is null.
     */
    override fun onArticleRead(article: Article) {
        pageController.openArticle(
            activityAsMain?.getMainRouter(),
            article,
            contentSource
        )
    }

    override fun onArticleShared(article: Article?) {}

    override fun onSearch() {
        pageController.openSearch(dialogRouter)
    }

    override fun onSectionSelected(section: HomeFeedSection) {}

    override fun onFeedOpened() {}

    override fun onFeedClosed() {}

    override fun onDismiss() {}

    /** Retry after a failed load: the hub and its feed load again. */
    override fun onReload() {
        reload()
    }

    /** The feed's pull-to-refresh: the hub and its feed load again. */
    override fun onRefresh() {
        refresh(true)
    }

    /** Reloads the hub and its feed (the retry of a failed load). */
    fun reload() = refresh(true)

    /** Reloads the hub's newspapers and, when asked, the feed below them from its start. */
    fun refresh(reloadFeed: Boolean) {
        // The view model always reloads; the feed reloads only when asked, and only once the
        // adapter exists.
        viewModel.refresh()
        if (reloadFeed) {
            adapter?.refresh()
        }
    }

    /** The toolbar title slides over as the app bar collapses (as on the multi-RSS home). */
    fun shouldTranslateTitle(): Boolean = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onArticleTagged(article: Article?, id: String?) {}

    override fun showPopupMenu(menu: ActionMenu?, anchor: View) {}

    override fun onArticleActionChosen(article: Article?, action: Comment?) {}

    companion object { @JvmField val companion = this }
}
