package viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.core.Resource
import app.core.ResourceReader
import app.di2.AppContainer
import catalog.Publication
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.model.HubItemView

/**
 * The publication list of one filter (PublicationsListFragment). The screen binds the filter once
 * ([filter], [haveIssues], [onlyTitles]), then either searches ([search]) or shows the catalog's
 * items for the filter ([listData], mapped by [PublicationsListMapper] or filled from one
 * service); [LoadAction] reads the catalog off the main thread and [LoadCompleteAction] ends the
 * refresh. [getState] follows whichever list data is current.
 */
class PublicationsListViewModel(
    @JvmField val resourcesManager: ResourceReader,
    @JvmField val catalog: PublicationsCatalog
) : PublicationsViewModelBase() {

    constructor() : this(ResourceReader(AppContainer.getInstance().applicationContext), PublicationsCatalog())

    /** Where single-service lists come from (the same catalog). */
    @JvmField
    val catalogService: PublicationsCatalog = catalog

    /** Null until the screen binds the filter. */
    @JvmField
    var haveIssues: Boolean? = null

    @JvmField
    var onlyTitles: Boolean = false

    /** A query to run once the filter is bound (null = none). */
    @JvmField
    var pendingSearch: String? = null

    /** True while the catalog is being read. */
    @JvmField
    val refreshState = MutableLiveData<Boolean>(false)

    private val state = MediatorLiveData<Resource<PublicationsListData>>()
    private var source: LiveData<Resource<PublicationsListData>>? = null

    /** The current list data; setting it makes [getState] follow the new source. */
    var listData: LiveData<Resource<PublicationsListData>>?
        get() = source
        set(value) {
            source?.let { state.removeSource(it) }
            source = value
            if (value != null) state.addSource(value) { state.value = it }
        }

    fun getState(): LiveData<Resource<PublicationsListData>> = state

    val title: String
        get() = filter?.title ?: ""

    val searchQuery: String
        get() = filter?.query ?: ""

    /** A search filter (search scope or a query) lists search results. */
    val isSearchMode: Boolean
        get() = filter?.let { it.searchScope || !it.query.isNullOrEmpty() } ?: false

    /** Lists of downloaded, recent or latest issues show only publications that have issues. */
    fun requiresIssues(): Boolean = when (filter?.mode) {
        NewspaperFilter.Mode.Downloaded, NewspaperFilter.Mode.Recently, NewspaperFilter.Mode.LatestIssueDates -> true
        else -> false
    }

    fun hasSearchQuery(): Boolean = !pendingSearch.isNullOrEmpty()

    /** Runs [query] over the filter's catalog: the catalog's filter gets the query and is read again. */
    fun search(query: String?) {
        pendingSearch = null
        val current = filter ?: return
        current.setSearchText(query)
        catalog.filter.setSearchText(query)
        if (listData == null) {
            listData = catalog.items.map(PublicationsListMapper(this))
        }
        reload()
    }

    /** The single service the filter reads from, if it names exactly one. */
    fun getSelectedService(): Service? = filter?.services?.singleOrNull()

    /** Reads the catalog again (after a catalog update or a retry). */
    fun reload() {
        disposables.add(
            io.reactivex.Completable.fromAction(LoadAction(this))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(LoadCompleteAction(this), { refreshState.postValue(false) })
        )
    }

    fun onCatalogUpdated() = reload()

    /** Reads the catalog for the filter (off the main thread). */
    fun load() {
        refreshState.postValue(true)
        catalog.load()
    }

    fun onLoaded() {
        refreshState.postValue(false)
    }

    /** One list row per publication of the resource's data (a list of publications, or none). */
    fun buildItems(resource: Resource<*>): List<HubItemView<*>> {
        val publications = (resource.data as? List<*>)?.filterIsInstance<Publication>() ?: return emptyList()
        val showTitle = onlyTitles
        return publications.map { HubItemView.Publication(HubItem.Newspaper(it, showTitle, haveIssues == true, false, false)) }
    }

    /** The list data for [publications]: the rows and the filter's countries, categories and languages. */
    fun buildData(publications: List<Publication>): PublicationsListData {
        val current = catalog.filter
        val items = buildItems(Resource.Success(publications, false))
        val provider = AppContainer.getInstance().getNewspaperProvider()
        return PublicationsListData(
            filter = current,
            items = items,
            customCategories = provider.getFilters(current),
            categories = provider.getCategories(current),
            categoryFilters = provider.getLanguages(current)
        )
    }
}
