/*
 * Shows one publication's details. onCreateView binds the views, seeds PublicationViewModel from
 * the arguments only the first time, and hands the view model's LiveData to small observer classes
 * that update this fragment. Home mode (IS_HOME true) drops the back arrow, leaves the follow and
 * subscribe buttons without click listeners, keeps the masthead offset at zero and suppresses the
 * bottom bar. A date picked in the calendar popup either goes to the embedded pager's current page
 * or opens the issue through OpenNewspaperHelper. Bus and connectivity subscriptions share one
 * CompositeDisposable, which is cleared when the view or the fragment is destroyed.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import app.analytics.CallbackHandler
import app.ralraro.SwitchClickListener2
import app.callbacks3.NavigationClickListener
import app.callbacks3.SubscribeClickListener
import app.collections.UiStateObserver
import app.ui.dialog.ResultConsumer
import app.core.NetworkUtils
import app.di2.AppContainer
import app.di2.Component
import bus.EventBus
import events.ServicePair
import app.search.DateSelectionHandler
import logging.Logger2
import menu.FeedSection
import app.openflow.PurchaseFlow as OpenNewspaperFlow
import app.openflow.OpenNewspaperHelper
import app.publications.ui.IssueSectionsAdapter as PublicationsPagerAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import app.issue2.CalendarPopup
import ui.transitions.NavBar as NavigationController
import app.ui.widgets.CatalogItemHolder
import app.ui.widgets.ErrorObserver
import ui.widgets.FragmentObserver
import app.ui.widgets.LoadingObserver
import app.ui.widgets.RefreshObserver
import app.ui4.BaseFragment3
import app.home2.PublicationViewModel
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.button.MaterialButton
import com.google.android.material.tabs.TabLayout
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo
import com.evsanor.pressreader.android.view.LoadingStatusView
import com.evsanor.pressreader.android.view.WebViewerLayout
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import io.reactivex.disposables.CompositeDisposable

class PublicationDetailsFragment : BaseFragment3() {

    val isRootPage = true

    /**
     * Read once when the fragment is constructed, so every later check uses this same settings
     * object.
     */
    private val userSettings = AppContainer.getInstance().getUserSettings()

    /**
     * Rebuilt on every onCreateView; it holds the date entry, which calls back into this fragment
     * through DateSelectionHandler.
     */
    @JvmField val menuItems = mutableListOf<FeedSection>()
    lateinit var viewModel: PublicationViewModel
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    /**
     * clear() rather than dispose() is used on it, so it stays usable and a recreated view can add
     * new subscriptions.
     */
    private val disposables = CompositeDisposable()
    @JvmField var viewPager: ViewPager? = null
    private var appBarLayout: AppBarLayout? = null
    private var toolbar: Toolbar? = null
    var tabLayout: TabLayout? = null
    private var mastheadView: TextView? = null
    @JvmField var followButton: MaterialButton? = null
    private var toolbarExtender: View? = null
    private var subscribeButton: View? = null
    private var subscribeButtonContainer: View? = null
    var calendarButton: ImageButton? = null
    @JvmField var moreButton: ImageButton? = null
    /** The "more" menu while it is shown. */
    @JvmField var popupMenu: app.ui.ListPopup? = null
    private var noInternetView: View? = null
    var loadingStatusView: LoadingStatusView? = null
    private var webViewerLayout: WebViewerLayout? = null
    /**
     * Stays 0 in home mode because onCreateView reads the dimension only outside home mode.
     */
    private var toolbarOffset = 0f

    // The Java listeners' names: the masthead that slides with the app bar and by how much, and the
    // bottom bar (the "subscribe to read" container), which home mode never shows.
    @JvmField var mastheadImageView: View? = null
    /**
     * Copied from toolbarOffset in onCreateView, so in home mode the masthead gets no offset.
     */
    @JvmField var mastheadOffset = 0f
    @JvmField var bottomBar: View? = null

    /**
     * The bottom bar is suppressed exactly when the fragment is in home mode.
     */
    fun isBottomBarSuppressed(): Boolean = isHomeMode

    companion object Factory {
        /** Java callers' name of the companion. */
        @JvmField
        val factory: Factory = this

        /**
         * With null arguments the fragment gets IS_HOME true, so it starts in home mode.
         */
        fun create(args: Bundle?): PublicationDetailsFragment {
            val fragment = PublicationDetailsFragment()
            fragment.arguments = args ?: bundleOf("IS_HOME" to true)
            return fragment
        }
    }

    /**
     * False when there are no arguments or no IS_HOME key, so a fragment built without create() is
     * not in home mode.
     */
    val isHomeMode: Boolean
        get() = arguments?.getBoolean("IS_HOME") == true

    /**
     * The factory is fetched here because onCreateView needs it to build the view model.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModelProvider =
            AppContainer.getInstance().appComponent.viewModelFactoryProvider.get()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (!isHomeMode)
            toolbarOffset =
                resources.getDimension(R.dimen.publication_details_masthead_toolbar_offset)
        val view = inflater.inflate(R.layout.fragment_publication_details, container, false)
        appBarLayout = view.findViewById(R.id.publication_details_appbar)
        toolbar = view.findViewById(R.id.publication_details_toolbar)
        val collapsingToolbar: CollapsingToolbarLayout =
            view.findViewById(R.id.publication_details_collapsing_toolbar_layout)
        viewPager = view.findViewById(R.id.publication_details_viewpager)
        mastheadView = view.findViewById(R.id.publication_details_masthead)
        mastheadImageView = mastheadView
        mastheadOffset = toolbarOffset
        followButton = view.findViewById(R.id.follow_button)
        toolbarExtender = view.findViewById(R.id.toolbar_extender)
        subscribeButton = view.findViewById(R.id.subscribe_to_read_button)
        subscribeButtonContainer = view.findViewById(R.id.subscribe_to_read_button_container)
        bottomBar = subscribeButtonContainer
        calendarButton = view.findViewById(R.id.publication_details_toolbar_calendar)
        moreButton = view.findViewById(R.id.publication_details_toolbar_more)
        noInternetView = view.findViewById(R.id.error_no_internet_connection)
        loadingStatusView = view.findViewById(R.id.publication_details_loading_status_view)
        webViewerLayout = view.findViewById(R.id.webview)
        tabLayout = view.findViewById(R.id.publication_details_tab_layout)

        // Registered on every new view; the old view's app bar goes away with onDestroyView.
        appBarLayout?.addOnOffsetChangedListener(AppBarOffsetListener(this))

        // Home mode removes the navigation icon and attaches no handlers to the back arrow, the
        // follow button or the subscribe button.
        if (isHomeMode) {
            toolbar?.navigationIcon = null
        } else {
            toolbar?.setNavigationOnClickListener(NavigationClickListener(this, 5))
            followButton?.setOnClickListener(SwitchClickListener2(this, 5))
            subscribeButton?.setOnClickListener(SubscribeClickListener(this, 4))
        }

        // Cleared first so a recreated view does not add the date entry a second time.
        menuItems.clear()
        menuItems.add(
            FeedSection(
                R.drawable.ic_date_range_black_24dp,
                getActivity()?.getString(R.string.read_newspaper_by_date),
                null, false, DateSelectionHandler(this)
            )
        )
        viewModel =
            ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationViewModel::class.java)
        val issueId = args.getString("new_order_cid")
        val issueName = args.getString("title")
        val serviceName = args.getString("service_name")
        // Subscribing is on unless the arguments turn it off; forceDownload and edition mode are
        // off unless set.
        val isSubscribeButtonEnabled = args.getBoolean("subscribe_button_enabled", true)
        val forceDownload = args.getBoolean("forceDownload", false)
        val isEditionMode = args.getBoolean("edition_mode", false)
        val issueDate = args.getString("new_order_date")

        val details = PublicationViewModel.PublicationDetails(
            issueId, issueName, serviceName, isSubscribeButtonEnabled,
            forceDownload,
            isEditionMode,
            issueDate
        )

        // The view model keeps its state across view recreation; set it up only once
        if (viewModel.details == null) {
            viewModel.details = details
            viewModel.currentIssueId = issueId
            viewModel.title = issueName
            try {
                // Slashes and dashes are removed so yyyy-MM-dd and yyyy/MM/dd both fit the
                // yyyyMMdd pattern; a missing date makes parse throw, and the catch logs it and
                // leaves issueDate unset.
                viewModel.issueDate = SimpleDateFormat("yyyyMMdd", Locale.US)
                    .parse(issueDate?.replace("/", "")?.replace("-", "") ?: "")
            } catch (e: Throwable) {
                Logger2.d(e)
            }
            // The load starts once per view model, not on each recreation of the view.
            viewModel.loadDetails()
            // The starting subscribe state comes from the subscription config; observers below
            // react to later changes.
            viewModel.isSubscribeEnabled.value = viewModel.config.subscriptions.isSubscribeEnabled
        }

        viewModel.isContentReady.observe(viewLifecycleOwner, SearchStateObserver(this))
        viewModel.currentIssue.observe(viewLifecycleOwner, LoadingObserver(this, 1))
        viewModel.issuesState.observe(viewLifecycleOwner, FragmentObserver(this, 1))

        if (!isHomeMode) {
            // Guests get only the toolbar extender, while signed-in users get the subscribe and
            // favorite observers; home mode gets neither.
            if (userSettings.account.isGuest) {
                toolbarExtender?.visibility = View.VISIBLE
            } else {
                viewModel.isSubscribeEnabled.observe(viewLifecycleOwner, UiStateObserver(this, 2))
                viewModel.favoriteStatus.observe(
                    viewLifecycleOwner,
                    FavoriteStatusObserver(
                        this,
                        userSettings.currentUser.isInTutorial
                    )
                )
            }
        }
        viewModel.errorMessage.observe(viewLifecycleOwner, ErrorObserver(this, 1))
        viewModel.isRetryVisible.observe(viewLifecycleOwner, RefreshObserver(this, 1))
        viewModel.isRefreshing.observe(viewLifecycleOwner, CatalogItemHolder(this, 1))

        // Bus events are delivered on the main thread, so the consumer can update views.
        disposables.add(EventBus.listen(ServicePair::class.java).
        observeOn(AndroidSchedulers.mainThread()).
        subscribe(ResultConsumer(this, 5)))
        disposables.add(NetworkUtils.observeConnectivity(CallbackHandler(this, 8)))

        // Sets the starting visibility from the connection state at creation.
        setToolbarVisibility(NetworkUtils.isConnected())

        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // The helper is disposed before the subscriptions are cleared, so nothing it started runs
        // after the fragment is gone.
        OpenNewspaperHelper.dispose()
        disposables.clear()
    }

    /**
     * Online shows the loading view and the pager and hides the no-internet view; offline does the
     * opposite.
     */
    fun setToolbarVisibility(hasInternet: Boolean) {
        loadingStatusView?.visibility = if (hasInternet) View.VISIBLE else View.GONE
        viewPager?.visibility = if (hasInternet) View.VISIBLE else View.GONE
        noInternetView?.visibility = if (hasInternet) View.GONE else View.VISIBLE
    }

    /**
     * The fragment outlives its view, so view references are dropped and view-bound subscriptions
     * cleared here; onCreateView sets them again.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposables.clear()
        viewPager = null
        appBarLayout = null
        toolbar = null
        tabLayout = null
        mastheadView = null
        followButton = null
        toolbarExtender = null
        subscribeButton = null
        subscribeButtonContainer = null
        calendarButton = null
        moreButton = null
        noInternetView = null
        loadingStatusView = null
        webViewerLayout = null
        mastheadImageView = null
        bottomBar = null
    }

    override fun onResume() {
        super.onResume()
        // Only home mode highlights HOME; outside home mode no section is selected here.
        if (isHomeMode)
            AppContainer.getInstance().dataComponent
                .selectSection(this, NavigationController.HelpSection.HOME)
    }

    /** The toolbar's calendar button (newspaperview.ToolbarClickListener kind 1): the issue calendar. */
    fun showOverflowMenu(view: View) = showCalendar(view)

    fun showCalendar(view: View) {
        // The popup calls back onDateSelected when a date is picked.
        val popup = CalendarPopup(view.context, getRouterFragment(), ::onDateSelected)
        popup.showAsDropDown(view)
        // The calendar is added only if the view model already has one; otherwise the popup shows
        // without it.
        viewModel.issueCalendar?.let { popup.setIssueCalendar(it) }
    }

    /**
     * Builds the issue info from the current issue id and the picked date for the non-embedded
     * path.
     */
    fun onDateSelected(dateSelected: Date) {
        val viewModel = this@PublicationDetailsFragment.viewModel
        val info = NewspaperInfo().apply {
            cid = viewModel.currentIssueId
            date = dateSelected
        }
        // When details are embedded, the date goes to the pager's current page and no newspaper is
        // opened; if the adapter is not a PublicationsPagerAdapter or has no current page, nothing
        // happens.
        if (userSettings.publicationDetails.isEmbedded) {
            val adapter = viewPager?.adapter
            (adapter as? PublicationsPagerAdapter)?.current?.selectDate(dateSelected)
        } else {
            // Opens the picked date in place of the view shown before, not as the home page.
            openNewspaperPage(info, shouldClearPreviousView = true, openHomePage = false, isHomeFlow = false)
        }
    }

    fun openNewspaperPage(
        info: NewspaperInfo, shouldClearPreviousView: Boolean,
        openHomePage: Boolean, isHomeFlow: Boolean
    ) {
        // Service name and periodicity are filled only when a current issue is loaded; otherwise
        // info keeps the values the caller set.
        val issue = viewModel.currentIssue.getValue()
        if (issue != null) {
            val service = viewModel.currentService.value
            // The current service's name takes precedence over the name stored on the issue.
            info.serviceName = if (service != null) service.name else issue.serviceName
            info.periodicity = issue.periodicity
        }

        OpenNewspaperHelper.fetchAndOpen(
            getActivityAsBase(),
            OpenNewspaperFlow.OpenOptions(info).apply {
                // openHomePage sets both openHome and openHomeOnClose, so a flow that opens the
                // home page also returns to it on close.
                clearPrevious = shouldClearPreviousView
                fromHome = isHomeFlow
                openHome = openHomePage
                openHomeOnClose = openHomePage
            },
            null
        )
    }

    /** The subscribe button works only while the app is online (CallbackHandler kind 8). */
    fun updateSubscribeButton(enabled: Boolean) {
        subscribeButton?.isEnabled = enabled
    }
}
