/*
 * A fragment that shows a hub of publication sections for one service, either as the home screen
 * or as the explore screen, depending on its IS_HOME argument. onCreateView takes its helpers from
 * the component, and onViewCreated then gets a view model from the fragment's own store. On the
 * first view creation it attaches event-bus subscriptions to the view model's disposables, so they
 * outlive the view. It then sets up the toolbar, list, pull-to-refresh, flow collectors, LiveData
 * observers and banners, and starts loading from one-shot arguments. onDestroyView drops only
 * view-bound references, so the view model and its subscriptions remain.
 */
package app.search

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.view.doOnLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.ads2.AdPlacement
import app.ads2.AdPosition
import app.ads2.AdPlacement as AdScreen
import app.advertising.ServiceListMapper
import advertising.AdvertisementFramework
import bus.EventBus
import analytics.CallbackDispatcher as ResultConsumer
import app.callbacks3.CallbackDispatcher
import accounts.ResponseConsumer as CatalogEventConsumer
import accounts.FragmentResultConsumer as ServiceSelectionConsumer
import app.catalog.CatalogItemsConsumer
import app.catalog.CatalogLoader
import app.library.CatalogConsumer
import app.context.ContextHolder
import app.di2.AppContainer
import app.di2.Component
import app.feed.model.CatalogMapper
import app.feed.model.HubObserver
import app.feed.model.ResourceFilter
import app.feed.model.ResourceMapper
import app.filters.FilterItem
import app.home2.FilterDataProvider
import app.home2.PublicationsHubViewModel
import app.home2.RefreshRunnable
import app.home2.StateRefresher
import app.hub.HubSectionsObserver
import app.callbacks3.ActionConsumer
import app.callbacks3.ResultDispatcher
import app.library.ServiceFlagConsumer
import app.mappers.CatalogItemsMapper
import app.publications.ui.HubCallbacks
import app.publications.ui.ResultsObserver
import app.publications.ui.SearchResultsObserver
import app.publications.ui.SearchStateObserver
import app.ui.callbacks.ServiceTask as CatalogRefreshAction
import app.sections.CatalogSectionObserver
import app.ui2.SubscriptionPresenter
import app.ui2.ResultConsumer as SubscriptionPresenterConsumer
import app.content.TrialEligibilityLoader
import app.trial.ui.TrialTask
import app.ui.events.UiEvent
import ui.navigation.PathNavigator
import app.ui.progress.ActivityHolder
import ui.transitions.NavBar.HelpSection
import app.ui4.BaseFragment3
import app.ui4.HubFragmentContract
import device.DeviceUtils
import app.util.ViewHelpers
import app.ui.PageType
import com.appboy.events.ContentCardsUpdatedEvent
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.analytics.customprofiles.CallbackAdapter as CustomProfileConsumer
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsToolbar
import com.evsanor.pressreader.android.view.SearchView
import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx
import events.BooksEvent
import events.CatalogHolder
import events.CatalogItems
import events.CatalogItemsEvent
import events.ResourceUrlUpdated
import events.SearchEvent
import events.ServiceFlag
import events.ServicePair
import events.SessionEvent
import events.ThemeEvent
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import catalog.FilterFactory
import app.core.Resource
import com.evsanor.pressreader.android.publications.model.HubItemView
import kotlinx.coroutines.flow.flowOf
import androidx.core.view.doOnPreDraw
import app.ads2.AdUnit

/**
 * Its base class supplies toolbar, filter view and section loading, and HubFragmentContract
 * supplies the back, search, title and fragment-result hooks overridden below.
 */
class PublicationsHubFragment : PublicationsFragmentBase(), HubFragmentContract {
    /**
     * Assigned at the end of the view model setup in onViewCreated. Whether it is initialized also
     * decides whether the bus subscriptions are attached, so reading it earlier throws.
     */
    lateinit var viewModel: PublicationsHubViewModel
    @JvmField var swipeRefreshLayout: SwipeRefreshLayout? = null
    var adapter: HubCallbacks? = null
    var recyclerView: RecyclerView? = null
    /**
     * Kept in a field so onDestroyView can detach the same instance from the list.
     */
    var layoutChangeListener: HubLayoutChangeListener? = null
    /**
     * Disposed and cleared in onDestroyView so a later view starts with no controller.
     */
    @JvmField
    var bannerController: SubscriptionPresenter? = null

    /**
     * These four are read from the app container when the fragment instance is built. navigator
     * opens the trial dialog, bannerProvider gives ad placements and serviceManager feeds the
     * trial eligibility loader.
     */
    val appConfig = AppContainer.instance.appConfiguration
    val navigator = AppContainer.instance.preferenceManager
    val bannerProvider = AppContainer.instance.analyticsRegistry
    val serviceManager = AppContainer.instance.dataStorage


    /**
     * True only if the arguments hold IS_HOME set to true; a missing key gives false. It is held
     * as a Lazy so lazyZero can hand the same instance out.
     */
    private val isHomeLazy = lazy {
        this.args.containsKey("IS_HOME") && args.getBoolean("IS_HOME")
    }
    val isHome: Boolean by isHomeLazy

    /** The first of the screen's lazy values (whether it is the home hub), as the hub state's collector reads it. */
    val lazyZero: Lazy<Boolean>
        get() = isHomeLazy

    /**
     * Defaults to false when there are no arguments or no such key.
     */
    private val fromOnboardingLazy = lazy { arguments?.getBoolean("fromOnboarding", false) ?: false }
    val fromOnboarding by fromOnboardingLazy

    /**
     * These three lateinit fields are filled in onCreateView, so any use before it throws.
     */
    lateinit var advertisementViewBuilder: AdvertisementFramework
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var permissionHelper: ContextHolder

    /**
     * Hands the hub view model to the base class, which therefore must not read it before
     * onViewCreated has run.
     */
    override val baseViewModel: FilterDataProvider
        get() = viewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the home hub tells the navigation controller that the home section is showing; the
        // explore hub leaves it unchanged.
        if (isHome) {
            navController.navigate(this, HelpSection.HOME)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Fills the lateinit helpers before inflating, because onViewCreated needs
        // viewModelProvider to build the view model.
        val component = Component.ComponentAccessor.INSTANCE.component
        advertisementViewBuilder = component.provideAdvertisementViewBuilder()
        viewModelProvider = component.provideViewModelFactory()
        permissionHelper = component.providePermissionHelper()
        return inflater.inflate(R.layout.fragment_publications, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view model and its bus subscriptions survive this; only objects holding views are
        // released.
        bannerController?.let {
            it.dispose()
            bannerController = null
        }
        // The listener is removed before both references are cleared, so the old list stops
        // calling back into this fragment.
        recyclerView?.removeOnLayoutChangeListener(layoutChangeListener)
        layoutChangeListener = null
        recyclerView = null
        adapter = null
    }

    /**
     * requestCode and grantResults are ignored. The state is checked again through the permission
     * helper's context and hasLocationPermission.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Refreshes when the permission is granted or can no longer be asked for. For example, a
        // user who denied with "don't ask again" has been asked and needs no rationale, so
        // hasLocationPermission is false and the refresh still runs. A plain denial that can still
        // be asked again does nothing.
        if (ViewHelpers.isPermissionGranted(permissionHelper.context, Manifest.permission.ACCESS_FINE_LOCATION) || !hasLocationPermission()) {
            viewModel.homescreenBannersLiveData.setValue(false)
            // Posting puts the refresh on the handler's queue, after the current callback, instead
            // of running it inline.
            DeviceUtils.getHandler().post(RefreshRunnable(viewModel))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // hasFilterArgs follows isHome on every view creation, even when the view model is reused.
        val viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(PublicationsHubViewModel::class.java).apply {
            hasFilterArgs = isHome
            // Subscriptions are attached only while this fragment's field is still unset, which
            // holds just on its first onViewCreated. A recreated view of the same instance does
            // not subscribe twice.
            if (!this@PublicationsHubFragment::viewModel.isInitialized) {

            // Catalog items are expanded and mapped with subscription moved to the io scheduler,
            // then the consumer runs on the main thread.
            disposables.add(
                EventBus.instance.of(CatalogItems::class.java)
                    .flatMap(HubObserver(this, 1))
                    .subscribeOn(Schedulers.io())
                    .map(CatalogItemsMapper(this, 6))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CatalogItemsConsumer(this, 7))
            )

            // Catalog holders skip mapping and go straight to the hub observer on the main thread.
            disposables.add(
                EventBus.instance.of(CatalogHolder::class.java)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(HubObserver(this, 5))
            )

            // Items events are mapped on the main thread, since observeOn comes before map.
            disposables.add(
                EventBus.instance.of(CatalogItemsEvent::class.java).observeOn(AndroidSchedulers.mainThread())
                    .map(CatalogMapper(this, 8))
                    .subscribe(
                        CatalogEventConsumer(this, 8)
                    )
            )

            // ServicePair is subscribed here and again further down, so each pair reaches both
            // consumers.
            disposables.add(EventBus.instance.of(ServicePair::class.java).observeOn(AndroidSchedulers.mainThread())
                .subscribe(CallbackDispatcher(this, 9)))

            disposables.add(
                EventBus.instance.of(ServiceFlag::class.java).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        ServiceFlagConsumer(
                            this,
                            5
                        )
                    )
            )

            // Each fetched event runs a Completable, with subscription on io. The refresh action
            // runs on the main thread once it completes.
            disposables.add(
                eventChannel.fetch()
                    .flatMapCompletable(ServiceListMapper(this, 4))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CatalogRefreshAction(this, 2)))

            disposables.add(
                EventBus.instance.of(BooksEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    CatalogConsumer(
                        this,
                        7
                    )
                )
            )
            disposables.add(
                EventBus.instance.of(SessionEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    ActionConsumer(
                        this,
                        3
                    )
                )
            )
            disposables.add(
                EventBus.instance.of(SearchEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    SubscriptionPresenterConsumer(
                        this,
                        6
                    )
                )
            )
            disposables.add(
                EventBus.instance.of(ThemeEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    ResultConsumer(this, 7)
                )
            )
            disposables.add(
                EventBus.instance.of(UiEvent::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(ResultDispatcher(this, 12))
            )

            // Only events passing ResourceFilter are kept, and an event equal to the one just
            // before it is dropped before mapping.
            disposables.add(
                EventBus.instance.of(ResourceUrlUpdated::class.java)
                    .filter(ResourceFilter)
                    .distinctUntilChanged()
                    .map(ResourceMapper(this, 5))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(CustomProfileConsumer(this, 6))
            )
            // No observeOn here, so StateRefresher runs on whichever thread the updates stream
            // emits on.
            disposables.add(
                AppContainer.instance.updates().subscribe(StateRefresher(this))
            )
            // This is the second ServicePair subscriber, with a different consumer from the one
            // above.
            disposables.add(EventBus.instance.of(ServicePair::class.java).observeOn(AndroidSchedulers.mainThread()).subscribe(
                ServiceSelectionConsumer(this, 1)
            ))

            // hide() exposes the selection stream only as an Observable, so subscribers cannot
            // push into it.
            disposables.add(
                serviceSelection.hide().subscribe(
                    CatalogSectionObserver(
                        this,
                        1
                    )
                )
            )

            }

            // This sits outside the first-time guard and runs on every view creation. Removing the
            // subscriber before subscribing keeps it from being registered twice. The request is
            // forced, and loadHomeData runs in viewModelScope, so it is not cancelled with the
            // view.
            if (appConfiguration.features.contentCards) {
                with(brazeRepository) {
                    cardsManager.removeSingleSubscription(cardsSubscriber, ContentCardsUpdatedEvent::class.java)
                    cardsManager.subscribeToContentCardsUpdates(cardsSubscriber)
                    cardsManager.requestContentCardsRefresh(true)
                }
                viewModelScope.launch {
                    loadHomeData()
                }
            }
        }

        // Set only after the setup above, so the isInitialized guard saw it unset on the first
        // pass.
        this.viewModel = viewModel

        // The root layout is taken to be a ViewGroup; any other root throws here.
        view as ViewGroup
        setToolbar(view.findViewById<PublicationsToolbar>(R.id.publications_toolbar))
        setFilterView(view.findViewById<PublicationsFilterView>(R.id.filter_view))
        recyclerView = view.findViewById(R.id.publications_sections)

        val editButton = view.findViewById<TextView>(R.id.b_edit)
        // The edit button shows when the view model allows editing or on the home hub, and is
        // removed from layout otherwise.
        if (this.viewModel.canEdit || isHome) {
            editButton.visibility = View.VISIBLE
            editButton.setOnClickListener { onEditClick() }
        } else {
            editButton.visibility = View.GONE
        }

        // With clipToPadding off, rows scroll through the list's padding. Spacing is applied once
        // the toolbar has a layout; doOnLayout runs at once if it already has one. A null
        // itemAnimator turns off change animations for the rows.
        recyclerView?.let { r ->
            r.layoutManager = PublicationsHubLayoutManager(r.context)
            val dimensionPixelSize = r.context.resources.getDimensionPixelOffset(R.dimen.publications_start_section_spacing)
            val dimensionPixelSize2 = r.context.resources.getDimensionPixelOffset(R.dimen.publications_section_spacing)
            r.clipToPadding = false
            toolbar?.let {
                it.doOnLayout(HubSpacingListener(r, dimensionPixelSize, dimensionPixelSize2))
            }
            layoutChangeListener = HubLayoutChangeListener(this, r)
            r.addOnLayoutChangeListener(layoutChangeListener)
            r.itemAnimator = null
        }

        // The color list repeats two colors, which the spinner cycles through.
        swipeRefreshLayout = view.findViewById<SwipeRefreshLayoutEx>(R.id.publications_swipe_container).apply {
            setColorSchemeResources(R.color.pressreader_main_green, R.color.blue, R.color.pressreader_main_green, R.color.blue)
            setOnRefreshListener { onRefresh() }
        }

        // Home shows a title and no search. Explore shows either the search icon or an inline
        // search box that cannot take focus, so a touch is handled by HubTouchListener rather than
        // typed into.
        toolbar?.apply {
            if (isHome) {
                toolbarTitle.text = getString(R.string.navigation_home)
                setSearchIconVisible(false)
            } else {
                if (appConfig.toolbar.showSearchIcon) {
                    setSearchIconVisible(true)
                } else {
                    setSearchIconVisible(false)
                    val searchView = findViewById<View>(R.id.search_container).findViewById<SearchView>(R.id.search)
                    findViewById<View>(R.id.search_container).visibility = View.VISIBLE
                    searchView.setHint(if (appConfig.features.interestsEnabled) R.string.publications_stories_interests else R.string.publications_stories)
                    searchView.searchEditText.isFocusable = false
                    searchView.searchEditText.isFocusableInTouchMode = false
                    searchView.searchEditText.setOnTouchListener(HubTouchListener(this@PublicationsHubFragment))
                    searchView.searchMagIcon.isClickable = false
                }
            }

            // The tools icon is hidden in every mode when the toolbar has one.
            findViewById<View>(R.id.icon_tools)?.visibility = View.GONE
        }

        // The section scroll listener is added only when the toolbar can collapse.
        if (toolbar?.isCollapsible() == true) {
            toolbar?.let {
                val scrollListener = PublicationsHubSectionListener(this@PublicationsHubFragment)
                recyclerView?.addOnScrollListener(scrollListener)
            }
        }

        // Runs after the toolbar and filter view are set, so the base setup sees them.
        super.setupViews()

        // Both collectors suspend while the view is not resumed and end with the view's lifecycle.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.viewEffects.collect {
                onViewEffect(it)
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.hubState.filterNotNull().collect {
                onHubState(it)
            }
        }

        // The override below turns this into a forced refresh.
        refreshSections(null, false)

        // These observers are bound to the view lifecycle, so each new view registers its own.
        viewModel.searchResults.observe(viewLifecycleOwner, SearchResultsObserver(this, 1))
        viewModel.searchState.observe(viewLifecycleOwner, SearchStateObserver(this, 1))
        viewModel.sections.observe(viewLifecycleOwner, HubSectionsObserver(this, 2))
        viewModel.homescreenBannersLiveData.observe(viewLifecycleOwner, ResultsObserver(this, 1))

        // Native banners use the EXPLORE placements even on the home hub. A null placement adds no
        // view for that position.
        if (!appConfig.banners.useWebViewBanners) {
            activity?.let { activity ->
                (bannerProvider.getAdPlacement(AdScreen.EXPLORE, AdPosition.TOPFIXED) as AdUnit.AdUnitItem?)?.let { adPlacement ->
                    view.findViewById<FrameLayout>(R.id.banner_holder).addView(advertisementViewBuilder.build(activity, adPlacement))
                }
                (bannerProvider.getAdPlacement(AdScreen.EXPLORE, AdPosition.BOTTOM) as AdUnit.AdUnitItem?)?.let { adPlacement ->
                    view.findViewById<FrameLayout>(R.id.banner_holder_bottom).addView(advertisementViewBuilder.build(activity, adPlacement, viewCallback = ViewCallback(view)))
                }
            }
        }

        // One-shot arguments are removed once read
        val trialPath = args.getString("trial_path")
        // The key is removed so a recreated view does not act on the same trial path twice.
        if (trialPath != null) {
            args.remove("trial_path")
        }
        trialPath?.let {
            // The long-trial setting opens the dialog with is_long set. Otherwise eligibility is
            // loaded first and TrialTask gets the path, with the chain held in subscription.
            if (appConfig.features.longTrialDialog) {
                navigator.showTrialDialog(dialogRouter, Bundle().apply { putBoolean("is_long", true) })
            } else {
                subscription.add(TrialEligibilityLoader(serviceManager).load()
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(ActivityHolder(activity)).subscribe(TrialTask(it, this@PublicationsHubFragment, 2))
                )
            }
        }

        // getBoolean gives false when absent, and the key is removed at once, so only the first
        // view made with it set reloads banners alone. Every other creation loads the full
        // catalog.
        val reloadCatalog = args.getBoolean("reloadCatalog")
        args.remove("reloadCatalog")
        if (reloadCatalog) {
            viewModel.loadBanners()
        } else {
            viewModel.loadCatalog(
                args,
                getCurrentContext().getString(R.string.magazines),
                getCurrentContext().getString(R.string.newspapers)
            )
        }

        activity?.let { PathNavigator.open(it, null, null) }

        // Web view banners pick their page from the mode: HOME for the home hub, EXPLORE
        // otherwise.
        if (appConfig.banners.useWebViewBanners) {
            view.findViewById<PublicationsToolbar>(R.id.publications_toolbar)?.let {
                it.webViewBanner?.loadPageContent(
                    if (isHome) PageType.HOME else PageType.EXPLORE
                )
            }
        }

    }

    /**
     * forceRefresh is ignored; the base always gets true.
     */
    override fun refreshSections(
        serviceFilters: List<FilterItem>?,
        forceRefresh: Boolean
    ) {
        super.refreshSections(serviceFilters, true)
    }

    /**
     * Returns false when detached, or when the permission was asked before and no rationale should
     * be shown. For example, a first-time user, never asked, gets true.
     */
    fun hasLocationPermission(): Boolean {
        activity?.let {
            val context = it.applicationContext
            if (ViewHelpers.hasLocationPermissionAsked(context) && !ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.ACCESS_FINE_LOCATION)) {
                return false
            }
            return true
        }
        return false
    }

    /**
     * Only controller request code 41001 reloads banners. The method returns false in every case.
     */
    override fun onFragmentResult(controller: BaseFragment3, requestCode: Int, data: Intent?): Boolean {
        if (controller.requestCode == 41001) viewModel.loadBanners()
        return false
    }

    /**
     * Falls back to the application context when there is no view, so string lookups still work.
     */
    fun getCurrentContext(): Context {
        return view?.context ?: AppContainer.instance.appContext
    }

    override fun handleBack(): Boolean {
        // Back finishes the whole activity rather than popping this fragment.
        requireActivity().finish()
        return true
    }

    override fun clearSearch() {
        // Does nothing when there is no toolbar or no search view in it.
        toolbar?.findViewById<SearchView?>(R.id.search)?.clear()
    }

    override fun getTitle(): String? {
        // Reads the view model, so it throws before onViewCreated has assigned it.
        return viewModel.categoriesState.title
    }

    /**
     * Pull to refresh: the service's catalog loads again from the server (its items event rebuilds
     * the hub), and the hub reloads its categories, filters and books, then rebuilds its sections.
     */
    fun onRefresh() {
        CatalogLoader.getCatalog(viewModel.currentService, true)
        viewModel.loadCategories(true)
        viewModel.loadSections()
    }

    /** The edit button: the user's publications (favorites) open in their own list, where they are edited. */
    fun onEditClick() {
        // With no current service the favorites filter gets an empty list.
        openFilter(FilterFactory.createFavoritesFilter(listOfNotNull(viewModel.currentService)), null)
    }

    /** One effect of the view model, routed as [ViewEffectCollector] routes them. */
    suspend fun onViewEffect(effect: PublicationsHubViewModel.HubEvent) {
        // A one-item flow lets the shared collector handle a single effect; a new collector is
        // built for each effect.
        ViewEffectCollector(flowOf(effect), this).collect()
    }

    /** One state of the hub rows, shown as [LoadingStateCollector] shows them. */
    suspend fun onHubState(state: Resource<List<HubItemView<*>>>) {
        // A new collector is built for each state, and it finishes after that single state.
        LoadingStateCollector(flowOf(state), this).collect()
        // The list's adapter may be made on the next pre-draw; its rows' taps then come here, and its covers load from the view model's thumbnail host.
        recyclerView?.doOnPreDraw { adapter?.let { if (it.listener == null) it.listener = HubListListener(this); it.viewModel = viewModel } }
    }

    companion object
}
