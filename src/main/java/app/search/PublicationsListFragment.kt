/*
 * Shows a filtered publications list screen backed by a PublicationsListViewModel. On attach it
 * fetches the view-model factory. On view creation it binds the view model to the filter from its
 * arguments once, starts the data and catalog subscriptions, observes state and refresh changes,
 * and wires the toolbar, filter view and list view. setViewMode and applyItems read the latest
 * state to redraw the list, the loading status and the toolbar, so they need the view model to be
 * set first.
 */
package app.search

import app.publications.ui.HubItemViewAdapter
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import app.di2.AppContainer
import services.ServiceLocator
import bus.RxBus
import catalog.ServiceResultConsumer
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar
import com.evsanor.pressreader.android.publications.view.PublicationsListView
import com.evsanor.pressreader.android.view.LoadingStatusView
import consumers.ViewModelEventConsumer
import events.CatalogUpdatedEvent
import extensions.LoadingStatusBinder
import extensions.ToolbarExtensions
import app.filters.FilterItem
import app.filters.ViewMode
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import listeners.FragmentClickListener
import observers.FragmentStateObserver
import app.core.Resource
import app.ui.PageType as ScreenType
import tracking.FilterTracker
import viewmodel.LoadAction
import viewmodel.LoadCompleteAction
import viewmodel.PublicationsListData
import viewmodel.PublicationsListMapper
import viewmodel.PublicationsListViewModel
import viewmodel.PublicationsViewModelBase

class PublicationsListFragment : PublicationsFragmentBase() {
    /**
     * Set in onAttach and used in onViewCreated to build the view model; both lateinit fields
     * throw if they are read earlier.
     */
    private lateinit var viewModelProvider: ViewModelProvider.Factory
    private lateinit var viewModel: PublicationsListViewModel
    /**
     * Held by the fragment rather than its view, so onViewCreated redraws in the last chosen mode.
     */
    private var viewMode: ViewMode = ViewMode.Grid

    /**
     * Assigned in onViewCreated and cleared in onDestroyView.
     */
    private var listView: PublicationsListView? = null

    /** The view mode the list is drawn in, and the screen's view model (for its observers). */
    val currentViewMode: ViewMode get() = viewMode
    val listViewModel: PublicationsListViewModel get() = viewModel

    override fun viewModelBase(): PublicationsViewModelBase = viewModel
    override val searchQuery: String get() = viewModel.searchQuery

    /**
     * Updates the toolbar from the loaded data when a non-loading state exists, and defers to the
     * base class when there is no state or it is still loading. A non-loading state with null data
     * changes nothing. filterItems are passed on only when applyFilters is true, and the page type
     * is HOME only if the parent fragment's arguments contain IS_HOME.
     */
    override fun applyItems(filterItems: List<FilterItem>?, applyFilters: Boolean) {
        val state = viewModel.getState().value
        if (state != null && state !is Resource.Loading) {
            val data = state.data
            if (data != null) {
                customToolbar?.update(
                    viewModelBase(),
                    data.filter,
                    data.customCategories,
                    data.categories,
                    data.categoryFilters,
                    data.regions,
                    if (applyFilters) filterItems else null,
                    if (parentFragment?.arguments?.containsKey("IS_HOME") == true) {
                        ScreenType.HOME
                    } else {
                        ScreenType.EXPLORE
                    },
                    data.subcategories,
                    data.bookCategories ?: emptyList()
                )
            }
        } else {
            super.applyItems(filterItems, applyFilters)
        }
    }

    override fun refresh() {}

    fun setViewMode(viewMode: ViewMode) {
        // Compared before the field is overwritten; the new mode is stored even when nothing can
        // be drawn yet.
        val modeChanged = this.viewMode != viewMode
        this.viewMode = viewMode
        val view = this.view
        val state = viewModel.getState().value
        // Nothing is redrawn without a view, without a state, or while loading.
        if (view != null && state != null && state !is Resource.Loading) {
            if (state is Resource.Success) {
                // Items of type 16 are dropped before the loaded page is appended
                val items = (listView?.itemsRecycler?.adapter as? HubItemViewAdapter)?.currentList
                    ?.filter { it.type != 16 } ?: arrayListOf()
                // Shown items come first, then the loaded page. For example, 20 shown items plus
                // 10 loaded give 30. A mode change redraws the shown items without appending.
                val newItems = if (modeChanged && items.isNotEmpty()) items
                else items + (state.data?.items ?: emptyList())
                listView?.showItems(
                    newItems,
                    viewModel.title,
                    viewModel.catalog.filter.type
                )
                FilterTracker.track(requireActivity(), viewModel.catalog.filter, null)
            }
            // Only a first page, with offset 0, drives the loading status view, for success and
            // non-success states alike.
            if (state.data?.offset == 0) {
                LoadingStatusBinder.bind(
                    state,
                    view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view),
                    null
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fetched here so that it exists before onViewCreated builds the view model.
        viewModelProvider =
            AppContainer.getInstance().appComponent.viewModelFactoryProvider.get()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment outlives its view, so the reference is dropped together with the view.
        listView = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.fragment_publications_list,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment's viewModelStore, so the same instance, with its filter and
        // subscriptions, comes back when the view is recreated; this is why the setup below is
        // guarded.
        viewModel = ViewModelProvider(
            viewModelStore,
            viewModelProvider
        ).get(PublicationsListViewModel::class.java)

        val filter = args.getParcelable<NewspaperFilter>("filter")
        // Without a filter argument the view model stays unconfigured and only the shared setup
        // below runs.
        if (filter != null) {
            val haveIssues = args.getBoolean("haveIssues")
            val onlyTitles = args.getBoolean("onlyTitles")
            // The view model is bound to its filter only once
            if (viewModel.filter == null) {
                viewModel.filter = filter
                // Search mode, or a view model that requires issues, forces haveIssues to true;
                // search mode also forces onlyTitles to false.
                viewModel.haveIssues = haveIssues || viewModel.requiresIssues() || viewModel.isSearchMode
                viewModel.onlyTitles = onlyTitles && !viewModel.isSearchMode
                viewModel.catalog.filter = filter
                // Catalog update events from the bus are delivered to the view model on the main
                // thread.
                viewModel.disposables.add(
                    RxBus.listen(CatalogUpdatedEvent::class.java)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(ViewModelEventConsumer(viewModel, 6))
                )
                if (viewModel.hasSearchQuery()) {
                    // The pending search is cleared after it starts so it is not started again.
                    viewModel.search(viewModel.pendingSearch)
                    viewModel.pendingSearch = null
                } else {
                    // With a selected service, listData is a new LiveData that starts as Loading
                    // and is filled by the service result; without one, listData is mapped from
                    // the catalog items.
                    val subscription = viewModel.getSelectedService()?.let { service ->
                        val liveData = MutableLiveData<Resource<PublicationsListData>>()
                        liveData.value = Resource.Loading()
                        viewModel.listData = liveData
                        viewModel.catalogService.getPublications(service)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ServiceResultConsumer(viewModel, liveData, 1))
                    }
                    subscription?.let { viewModel.disposables.add(it) }
                    if (subscription == null) {
                        viewModel.listData = viewModel.catalog.items.map(
                            PublicationsListMapper(viewModel)
                        )
                    }
                }
                val disposables = viewModel.disposables
                // LoadAction runs on an IO thread and LoadCompleteAction on the main thread; the
                // disposable is kept with the view model's other subscriptions.
                val loadObserver = Completable.fromAction(LoadAction(viewModel))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(LoadCompleteAction(viewModel))
                disposables.add(loadObserver)
            }
        }

        super.loadItems()

        setViewMode(viewMode)

        // Both observers are tied to the view lifecycle, so they stop when the view is destroyed
        // and are added again on the next onViewCreated.
        viewModel.refreshState.observe(
            viewLifecycleOwner,
            FragmentStateObserver(this, 1)
        )

        viewModel.getState().observe(
            viewLifecycleOwner,
            PublicationsListStateObserver(this, 0)
        )

        // Toolbar filters are filled from the current state only when filters are enabled in the
        // app configuration.
        if (ServiceLocator.getInstance().getAppConfiguration().publicationsConfig.filtersEnabled) {
            applyItems(null, false)
        }

        val toolbar = view.findViewById<PublicationsListToolbar>(
            R.id.publications_list_toolbar
        ).also(::bindToolbar)

        bindFilterView(view.findViewById<PublicationsFilterView>(R.id.filter_view))

        listView = view.findViewById(R.id.publications_list_view)

        listView?.setHaveIssues(viewModel.haveIssues == true)
        listView?.setListener(PublicationsListViewListener(this))

        toolbar.apply {
            setSearchIconVisible(run {
                // The search icon is hidden when search in categories is turned off and the filter
                // id starts with category., language., country. or books.; otherwise its
                // visibility follows publications_details_search_enabled. For example, a filter id
                // of category.news with the flag off hides the icon.
                if (!view.resources.getBoolean(R.bool.publications_toolbar_show_search_in_categories) &&
                    this@PublicationsListFragment.viewModel.catalog.filter.let {
                        it.id.startsWith("category.") || it.id.startsWith("language.") ||
                            it.id.startsWith("country.") || it.id.startsWith("books.")
                    }) false
                else view.resources.getBoolean(R.bool.publications_details_search_enabled)
            })
            ToolbarExtensions.setOnToolbarClickListener(
                this,
                ToolbarClickHandler(this@PublicationsListFragment)
            )
            onBackClickListener = BackClickListener(this@PublicationsListFragment)
            view.findViewById<LoadingStatusView>(R.id.publications_list_loading_status_view)
                ?.button?.setOnClickListener(FragmentClickListener(this@PublicationsListFragment, 3))
            // The toolbar's details listener is built from this fragment and its existing
            // listener.
            detailsListener = DetailsListenerWrapper(this@PublicationsListFragment, listener)
        }
    }

    companion object
}
