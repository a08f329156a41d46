/*
 * Shows several RSS collections as tabs of a view pager on the home screen, with optional fixed ad
 * banners above and below the pager. onAttach takes dependencies from the app component, listens
 * for connection changes and creates the pager adapter. onViewCreated then wires the toolbar,
 * sticky header, swipe refresh, tabs and ads, and onFeedReady puts each loaded collection list
 * into the adapter. Swipe refresh, the loading view's button, onRefresh and onReload all reload
 * through pageController.refresh with dialogRouter. Most article and menu callbacks have empty
 * bodies.
 */
package app.home3

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.map
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection
import com.evsanor.pressreader.android.view.LoadingStatusView
import accounts.ErrorStateConsumer
import app.feed2.ArticleActionListener
import app.ads2.AdPlacement
import app.ads2.AdPosition
import app.ads2.AdUnit
import app.core.NetworkUtils
import app.di2.AppContainer
import app.feed.model.EmptyResultMapper
import app.home.flow.CollectionPagerAdapter
import app.issue.Article
import app.setup.AppBootstrap
import app.di4.DaggerAppComponent as AppComponent
import app.ui.support.ObserverAdapter
import config.AppConfiguration
import feed.view.RssSectionHeaderHolder
import comments.Comment
import app.articleactions.ActionMenu as PopupMenuModel
import paging.PageChangeListener
import app.feed.model.SearchHeader.SearchHeaderType
import ui.transitions.NavBar.HelpSection
import device.DeviceUtils
import java.util.Date

class MultipleRssHomeFragment : BaseHomeFragment(), ArticleActionListener {

    /**
     * Set in onViewCreated, so it is null until the view exists.
     */
    private var swipeRefreshLayout: SwipeRefreshLayout? = null

    /**
     * Created in onAttach; onViewCreated and setIssueFeed use it afterwards, and reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var pagerAdapter: CollectionPagerAdapter

    /** The home's view model (the RSS collection screen's name: app.search3.RssCollectionFragment). */
    val homeViewModel: app.feed.model.HubViewModel
        get() = viewModel

    override fun onFeedReady() {
        // All three observers are tied to viewLifecycleOwner, so they stop receiving updates once
        // the view is destroyed, even though the fragment may live on.
        viewModel.hubRepository.issueFeed.observe(
            viewLifecycleOwner,
            ObserverAdapter { feed -> setIssueFeed(feed) })

        // Newspaper results pass through EmptyResultMapper, built with the view model, before
        // HubLiveDataObserver sees them.
        viewModel.newspapersLiveData.map(EmptyResultMapper<Any, Any>(viewModel))
            .observe(viewLifecycleOwner, HubLiveDataObserver(this))

        viewModel.uiState
            .observe(viewLifecycleOwner, UiStateObserver(this))
    }

    override fun onArticleActionChosen(article: Article?, action: Comment?) {
    }

    override fun onNewspaperSelected(newspaperInfo: NewspaperInfo) {
    }

    override fun onAttach(context: Context) {

        // With no accessor, none of the four fields is assigned here; an accessor of another type
        // makes the cast throw ClassCastException. They are set before super.onAttach runs.
        AppBootstrap.accessor.get()?.let { accessor ->
            val component = accessor as AppComponent
            advertisementViewBuilder = component.createSupportService()
            viewModelFactory = component.loginProvider.get()
            appConfiguration = component.appConfigurationProvider.get()
            analyticsTracker = component.createDataLoader()
        }

        super.onAttach(context)
        navController.setCurrentScreen(
            this,
            HelpSection.HOME
        )

        // The tracker provider is refreshed only when the configured home feed type is
        // PublicationsRSSFeed.
        if (AppContainer.instance.appConfiguration.home.feedType == AppConfiguration.FeedType.PublicationsRSSFeed) {
            AppContainer.instance.trackerProvider.refresh()
        }
        // distinctUntilChanged passes only actual changes of connection state, so a repeated state
        // does not reach ErrorStateConsumer again; the subscription is kept in disposables, which
        // onDestroy disposes.
        disposables.add(NetworkUtils.connectionState
            .distinctUntilChanged()
            .subscribe(ErrorStateConsumer(this, 8)))

        // Built on childFragmentManager, so the tab pages are child fragments of this screen.
        pagerAdapter = CollectionPagerAdapter(
            childFragmentManager
        )
    }

    /**
     * Drops the view references held in fields and ends the connection-state subscription made in
     * onAttach.
     */
    override fun onDestroy() {
        super.onDestroy()
        loadingStatusView = null
        openOnboardingContainer = null
        disposables.dispose()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both title font sizes are read before initLayout is called.
        smallTitleFontSize =
            requireActivity().resources.getDimension(R.dimen.publications_title_small_font)
        largeTitleFontSize =
            requireActivity().resources.getDimension(R.dimen.publications_title_large_font)

        tabletMode = DeviceUtils.isTablet()
        initLayout()

        openOnboardingContainer = view.findViewById(R.id.home_open_onboarding_container)
        loadingStatusView = view.findViewById(R.id.home_loading_status_view)

        // updateIcon gets true when there is at most one collection (an unset count counts as 0)
        // or the header mode is not Sticky; for example, 3 collections in Sticky mode give false.
        RssSectionHeaderHolder(view.findViewById(R.id.sticky_header)).apply {
            setStickyClick(SearchHeaderType.RSS, this@MultipleRssHomeFragment)
            setType(false)
            updateIcon(
                (viewModel.collectionsAmount.value ?: 0) <= 1 ||
                    appConfiguration.home.headerMode != AppConfiguration.HeaderMode.Sticky
            )
        }

        val toolbar: Toolbar = view.findViewById(R.id.toolbar)
        val appbar: AppBarLayout = view.findViewById(R.id.appbar)
        val title: TextView = appbar.findViewById(R.id.toolbar_title)
        val logo: ImageView = appbar.findViewById(R.id.toolbar_logo)

        // With no feed, the toolbar shows a text title instead of the logo, and further down it
        // gets a back arrow.
        if (isNoFeed) {
            logo.setVisibility(View.GONE)
            title.setText(R.string.other_issues)
            title.setVisibility(View.VISIBLE)
        } else {
            logo.setVisibility(View.VISIBLE)
            title.setVisibility(View.GONE)
        }

        // Falls back to 0 when resources is null.
        val toolbarOffset =
            resources?.getDimension(R.dimen.publication_details_masthead_toolbar_offset) ?: 0.0f

        appbar.addOnOffsetChangedListener(ToolbarOffsetListener(this, toolbarOffset))

        if (isNoFeed) {
            toolbar.setNavigationIcon(resources?.getDrawable(R.drawable.ic_arrow_back_white_24dp))
            toolbar.setNavigationOnClickListener { pageController.onBackPressed() }
        }

        loadingStatusView
            ?.also {
                it.getButton()
                    ?.setOnClickListener { pageController.refresh(dialogRouter) }
            }


        swipeRefreshLayout = view.findViewById(R.id.swipe_refresh_layout)
        swipeRefreshLayout?.setOnRefreshListener {
            pageController.refresh(dialogRouter)
        }

        val tabLayout = view.findViewById<TabLayout>(R.id.tab_layout)
        val viewPager = view.findViewById<ViewPager>(R.id.pager)
        // The selected collection is looked up by the tab layout's selected position, not by an
        // index passed to the listener; with no collections loaded it becomes null.
        viewPager.addOnPageChangeListener(PageChangeListener {
            viewModel.selectedCollection = pagerAdapter.collections
                ?.get(tabLayout.selectedTabPosition)
        })
        // The adapter is set before setupWithViewPager, so the tabs are built from the adapter's
        // pages.
        viewPager.adapter = pagerAdapter
        tabLayout.setupWithViewPager(viewPager)

        // Keeps two pages on each side of the current one alive.
        viewPager.offscreenPageLimit = 2

        // In this mode only the tab strip is hidden; the pager itself stays in place.
        if (appConfiguration.home.navigationMode == AppConfiguration.NavigationMode.MULTIPLE_RSS_ONLY_HAMBURGER) {
            tabLayout.visibility = View.GONE
        }

        // An ad that is missing for this placement is null and is skipped.
        val topAdUnit = AppContainer.instance.analyticsRegistry
            .getAd(
                AdPlacement.HOME,
                AdPosition.TOPFIXED
            ) as AdUnit.AdUnitItem?
        topAdUnit?.let { ad ->
            val adParrent = view.findViewById<FrameLayout>(R.id.banner_holder)
            // On tablets the top holder gets 16 density units of top padding, for example 32
            // pixels at density 2.
            if (DeviceUtils.isTablet()) {
                adParrent.setPadding(
                    0, (16 * DeviceUtils.density).toInt(), 0, 0
                )
            }
            // When the banner reports its height, the pager's top padding becomes that height
            // times density, for example 50 × 2.0 = 100 pixels, so the pages start below the
            // banner.
            adParrent.addView(
                advertisementViewBuilder.createAdView(requireActivity(), ad, { _, bannerHeight ->
                    viewPager.setPadding(
                        viewPager.paddingStart,
                        (bannerHeight * DeviceUtils.density).toInt(),
                        viewPager.paddingEnd,
                        viewPager.paddingBottom
                    )
                })
            )
        }

        // The bottom banner is handled the same way, but it sets only the pager's bottom padding,
        // and its holder gets no tablet padding.
        val bottomAdUnit = AppContainer.instance.analyticsRegistry
            .getAd(
                AdPlacement.HOME,
                AdPosition.BOTTOM
            ) as AdUnit.AdUnitItem?
        bottomAdUnit?.let { ad ->
            val adParrent = view.findViewById<FrameLayout>(R.id.banner_holder_bottom)
            adParrent.addView(
                advertisementViewBuilder.createAdView(requireActivity(), ad, { _, bannerHeight ->
                    viewPager.setPadding(
                        viewPager.paddingStart,
                        viewPager.paddingTop,
                        viewPager.paddingEnd,
                        (bannerHeight * DeviceUtils.density).toInt()
                    )
                })
            )
        }
    }

    /** One pager tab per collection of the loaded list; while it loads or fails, the pager is empty. */
    private fun setIssueFeed(feed: app.core.Resource<app.model.CollectionList>?) {
        // A null resource, or one without data, leaves the pager with no collections.
        pagerAdapter.collections = feed?.data
        // The ViewPager rebuilds its pages and tabs only after this notification.
        pagerAdapter.notifyDataSetChanged()
    }

    override fun onNavigateUp() {
        // Scrolls smoothly back to the first tab; does nothing once the view is gone.
        view?.findViewById<ViewPager>(R.id.pager)?.setCurrentItem(0, true)
    }

    override fun onRefresh() {
        pageController.refresh(dialogRouter)
    }

    /**
     * Has no body, so loading state reported through this callback does not change this screen.
     */
    override fun setLoading(loading: Boolean) {
    }

    /**
     * From here through onArticleDated, the listener callbacks have empty bodies, so these article
     * and header events do nothing on this screen.
     */
    override fun onArticleRead(article: Article) {
    }

    override fun onArticleOpened(article: Article) {
    }

    override fun onArticleAnchored(mArticle: Article, view: View?) {
    }

    override fun onArticleShared(article: Article) {

    }

    override fun onArticleTagged(article: Article?, tag: String?) {
    }

    override fun onArticleDeleted(article: Article?) {
    }

    override fun onItemLongClick(type: SearchHeaderType?, view: View) {
    }

    override fun onSectionSelected(section: HomeFeedSection) {
    }

    override fun onArticleDated(type: SearchHeaderType, view: View, title: String?, date: Date?) {

    }

    companion object {
        /** Java callers' name of the companion. */
        @JvmField
        val companion: Companion = this
    }

    /**
     * Dismiss and close events are ignored here as well.
     */
    override fun onDismiss() {
    }

    override fun onClose() {
    }

    /** Retry after a failed load: the screens of the dialog router load again. */
    override fun onReload() {
        pageController.refresh(dialogRouter)
    }

    /**
     * The layout is inflated without being attached to the container; the fragment manager
     * attaches it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.viewcontroller_multiple_rss_home, container, false)

    /**
     * No popup is shown for the menu or its anchor view.
     */
    override fun showPopupMenu(menu: PopupMenuModel?, anchor: View) {
    }

}
