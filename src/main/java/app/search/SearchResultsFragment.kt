/*
 * Runs the search screen: a search box, a suggestions list and a tabbed pager of result sections,
 * all driven by one SearchViewModel2. On the first view creation it connects the model's
 * repository LiveData into its mediators and starts popular-search and preload work; later view
 * creations reuse that wiring and only observe it again. The fragment then binds the pager
 * adapter, tab mediator and search box to the model, and reports tab and section choices to
 * analytics. Router callbacks added in onAttach are removed in onDetach, and view references set
 * in onCreateView are dropped in onDestroyView.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.map
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.navigation.BackStackListener as FragmentCallback
import catalog.SearchSuggestion
import app.core.Resource
import app.di4.DaggerAppComponent as AppComponentImpl
import app.di2.AppContainer
import app.di3.Component.ComponentHolder
import app.history.SearchHistoryObserver
import app.home2.BooksMapper
import app.home2.DownloadedFilterObserver
import app.home2.DownloadedSourceObserver
import app.home2.InterestsMapper
import app.home2.PopularSearchesCallback
import app.home2.SearchViewModel2
import app.home2.ToggleObserver
import app.library2.BooksRepository
import app.catalog.CatalogLoader
import app.main.observers.MainObserver
import app.main.observers.SearchObserver
import app.openflow.OpenBookHelper
import app.publications.ui.SearchPagerAdapter
import app.publications.ui.SearchPagerAdapter.SearchSection
import app.publications.ui.SearchTypeListener
import app.search3.FragmentEventObserver
import app.search3.SearchSuggestionsObserver
import app.searchdata.PopularSearchesConsumer
import app.searchdata.PopularSearchesErrorConsumer
import app.tabs.SearchTabStrategy
import app.tasks.PreloadAction
import app.ui.support.BookStateObserver
import app.ui.support.ProgressBookObserver
import app.ui4.BaseFragment3
import app.util.NoOpAction
import app.util.FlowUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.JsonParser
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView
import com.evsanor.pressreader.android.view.FrameLayoutInterceptingTouches
import com.evsanor.pressreader.android.view.SearchView

/**
 * The optional arguments Bundle goes straight to BaseFragment3, and onCreateView reads the
 * downloaded-mode flag from it.
 */
class SearchResultsFragment(arguments: Bundle?) :
    BaseFragment3(arguments),
    SearchTypeListener {

    companion object {
        /**
         * Lowest tab index that onTabSelected accepts before looking up a section.
         */
        const val DEFAULT_POSITION = 0
    }

    /**
     * Passes null arguments; Android recreates fragments through a public no-argument constructor.
     */
    constructor() : this(null)

    /**
     * These three are assigned from the app component in onCreateView; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var viewModelProvider: ViewModelProvider.Factory
    lateinit var openBookHelper: OpenBookHelper
    lateinit var booksRepository: BooksRepository

    /**
     * Set in onCreateView and nulled in onDestroyView, so they are null whenever no view exists.
     */
    @JvmField var searchView: SearchView? = null
    @JvmField var suggestionsView: SearchSuggestionsView? = null
    var tabLayout: TabLayout? = null
    private var viewPager: ViewPager2? = null

    /**
     * Obtained from this fragment's own viewModelStore, so the same instance and its mediators
     * survive view recreation.
     */
    lateinit var viewModel: SearchViewModel2

    // MainObserver kind 2 toggles these with showResults: the section tabs are the filter bar, the
    // pager holds the results, and the suggestions list shows while there are none.
    val filterBar: View? get() = tabLayout
    val resultsView: View? get() = viewPager
    val emptyView: View? get() = suggestionsView
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    /**
     * Maps the selected tab's position to the adapter's section at that index and sends the
     * matching analytics event; a null tab or a position outside 0 until sections.size sends
     * nothing.
     */
    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {

        override fun onTabSelected(tab: TabLayout.Tab?) {
            val adapter = viewPager?.adapter as? SearchPagerAdapter
            if (adapter != null &&
                (tab?.position ?: -1) >= DEFAULT_POSITION &&
                (tab?.position ?: -1) < adapter.sections.size
            ) {
                val searchSection = adapter.sections.toList()[tab?.position ?: -1]
                searchSection?.let { searchSection ->
                    AppContainer.get().analytics.also {
                        when (searchSection) {
                            SearchSection.Articles -> {
                                it.trackArticlesTabSelected()
                            }
                            SearchSection.Books -> {
                                it.trackBooksTabSelected()
                            }
                            SearchSection.Interests -> {
                                it.trackInterestsTabSelected()
                            }
                            SearchSection.Publications -> {
                                it.trackPublicationsTabSelected()
                            }
                            SearchSection.All -> {
                                it.trackAllTabSelected()
                            }
                        }
                    }
                }
            }
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {}
        override fun onTabReselected(tab: TabLayout.Tab?) {}
    }

    /**
     * Whenever either router reports a fragment change, the search box loses focus, so it does not
     * keep focus under another fragment.
     */
    private val fragmentCallbacks = FragmentCallback().apply {
        onFragmentChanged = { _: FragmentManager, _: Fragment ->
            searchView?.clearSearchFocus()
        }
    }

    /**
     * Both routers get the same callback instance, which onDetach removes; a null router is
     * skipped. The search-opened event is sent on every attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mainRouter?.addFragmentCallback(fragmentCallbacks)
        dialogRouter?.addFragmentCallback(fragmentCallbacks)
        AppContainer.get().analytics.trackSearchOpened()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A component of any other type makes this cast throw ClassCastException.
        val component = ComponentHolder.component as AppComponentImpl
        viewModelProvider = component.viewModelFactoryProvider.get()
        openBookHelper = component.openBookHelper()
        booksRepository = component.booksRepositoryProvider.get()

        val view = inflater.inflate(R.layout.fragment_search, container, false)

        // Later calls with the same store return the existing view model instead of creating a new
        // one.
        viewModel = ViewModelProvider(viewModelStore, viewModelProvider).get(SearchViewModel2::class.java)

        // Absent arguments or key give false, so the plain repository articles are used.
        val openedFromDownloaded = args.getBoolean("opened_from_downloaded", false)
        val model = viewModel
        // The view model is set up only once, on the first view creation
        if (model.openedFromDownloaded == null) {
            // Setting this first makes the null check fail on every later view creation; adding
            // the same sources again with new observer instances would make
            // MediatorLiveData.addSource throw IllegalArgumentException.
            model.openedFromDownloaded = openedFromDownloaded
            FlowUtils.reset(model.popularSearches)
            FlowUtils.reset(model.searchHistory)
            val repository = model.repository
            model.publications = repository.publications
            // In downloaded mode the articles shown are a mediator fed by both the repository's
            // articles and its downloaded list through the two observers; otherwise the
            // repository's articles are used as they are.
            val articles = if (openedFromDownloaded) {
                val mediator = MediatorLiveData<Resource<Any>>()
                mediator.addSource(model.repository.articles, DownloadedFilterObserver(mediator, model))
                mediator.addSource(model.repository.downloaded, DownloadedSourceObserver(mediator, model, 0))
                mediator
            } else {
                repository.articles
            }
            model.articles = articles
            // The loading state follows publications, the articles chosen above and interests, but
            // not books.
            for (source in listOf(model.publications, articles, model.interests)) {
                model.loading.addSource(source as LiveData<Resource<Any>>, MainObserver(model, 3))
            }
            // model.articles is now the value assigned just above, so in downloaded mode these
            // mediators follow the merged source.
            for (source in listOf(model.publications, model.articles)) {
                val data = source as LiveData<Resource<Any>>
                model.bookStatus.addSource(data, SearchObserver(model, 2))
                model.emptyState.addSource(data, SearchStateObserver(model, 1))
            }
            // Unlike the loops above, the combined state also follows books.
            for (source in listOf(model.publications, model.articles, model.interests, model.books)) {
                model.allResultsState.addSource(source as LiveData<Resource<Any>>, SearchStateObserver(model, 2))
            }
            // LiveData.map only runs these mappers while the result is observed.
            model.interestsState = model.interests.map(InterestsMapper(model))
            model.booksState = model.books.map(BooksMapper(model))
            // The Stories page's status (articleStatus): its articles folded as the other pages' results are.
            model.articleStatus.addSource(model.articles as LiveData<Resource<com.evsanor.pressreader.android.publications.model.ArticlesSearchResult>>) {
                // A success is unwrapped to its items list before folding; any other state is cast
                // straight to a list resource and folded as it is.
                model.articleStatus.value = model.toBooleanStatus<Any>(if (it is Resource.SuccessState) Resource.SuccessState(it.data.items, false) else it as Resource<List<Any>>)
            }
            // ToggleObserver re-evaluates showResults whenever the articles busy flag, the
            // selected section or the publications change.
            for (source in listOf(model.articlesBusyFlag, model.selectedSection, model.publications)) {
                val showResults = model.showResults
                showResults.addSource(source as LiveData<Any>, ToggleObserver(showResults, model))
            }
            // A catalog loader is created only when interests are enabled and a service is active;
            // otherwise catalogLoader keeps its current value.
            if (model.interestsEnabled) {
                val service = AppContainer.get().serviceManager().activeService()
                if (service != null) {
                    model.catalogLoader = CatalogLoader(service)
                }
            }
            // With history enabled the suggestions come from the model's search history and the
            // repository's history, and popular searches are not loaded at all.
            if (model.historyEnabled) {
                model.suggestions.addSource(model.searchHistory, SearchHistoryObserver(model, 3))
                model.suggestions.addSource(model.repository.history, HistoryUpdateObserver(model, 2))
                model.loadHistory()
            } else {
                // Observers see Loading before any popular-search result arrives.
                model.popularSearches.postValue(Resource.Loading())
                val searchRepository = model.repository
                val callback = PopularSearchesCallback(model)
                val current = searchRepository.popularSearches
                // Only a stored success, with a service active, is reloaded; an empty state and
                // any other state keep the stored value untouched.
                if (current !is Resource.EmptyState<*>) {
                    if (current is Resource.SuccessState<*> && AppContainer.get().serviceManager().activeService() != null) {
                        // The stored value is marked as loading before the reload is scheduled, so
                        // the update at the end of this branch pushes that loading copy.
                        searchRepository.popularSearches = searchRepository.popularSearches.asLoading()
                        val repositoryDisposables = searchRepository.disposables
                        // Popular searches come from a fixed list
                        val element = JsonParser.parseString("[{\"name\": \"Mara Lindqvist\"},{\"name\": \"Andreas Pereira\"},{\t\"name\": \"Wall Street Journal\"},{\"name\": \"New York Times\"},{\"name\": \"Jodie comer\"},{\"name\": \"Donald trump\"},{\"name\": \"Poker\"}]")
                        // Each JSON object becomes one SearchSuggestion.Popular, in array order.
                        val list = element.asJsonArray.map { SearchSuggestion.Popular(it.asJsonObject) }
                        val single = io.reactivex.Single.just(list).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        // The success and error consumers each receive the repository and the same
                        // callback, so either outcome reports back to the model.
                        val observer = io.reactivex.internal.observers.ConsumerSingleObserver(
                            PopularSearchesConsumer(searchRepository, callback, 0),
                            PopularSearchesErrorConsumer(searchRepository, callback, 0)
                        )
                        single.subscribe(observer)
                        // The observer is held in the repository's disposables so that container
                        // can dispose it.
                        repositoryDisposables.add(observer)
                    }
                }
                // Runs before the Single delivers, since observeOn posts its result to a later
                // main-thread pass; here the model gets the stored or loading value, and the
                // result follows later.
                model.updatePopularSearches(searchRepository.popularSearches)
            }
            // PreloadAction runs on the computation scheduler and completes on the main thread,
            // where NoOpAction ignores the completion; the observer is kept in the model's
            // disposables.
            val completable = io.reactivex.Completable.fromAction(PreloadAction(model, 1)).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            val completableObserver = io.reactivex.internal.observers.CallbackCompletableObserver(NoOpAction.INSTANCE)
            completable.subscribe(completableObserver)
            model.disposables.add(completableObserver)
        }

        // These observers are added on every view creation and end with the view lifecycle; the
        // list observed matches the branch chosen when the model was set up.
        if (viewModel.historyEnabled) {
            viewModel.suggestions.observe(viewLifecycleOwner, FragmentEventObserver(this, 2))
        } else {
            viewModel.popularSearches.observe(viewLifecycleOwner, SearchSuggestionsObserver(this, 1))
        }

        viewModel.showResults.observe(viewLifecycleOwner, MainObserver(this, 2))
        viewModel.searchEvents.observe(viewLifecycleOwner, SearchObserver(this, 1))
        viewModel.loading.observe(viewLifecycleOwner, SearchStateObserver(this, 0))
        viewModel.bookProgress.observe(viewLifecycleOwner, ProgressBookObserver(this, 1))
        viewModel.bookState.observe(viewLifecycleOwner, BookStateObserver(this, 1))

        // If the router, pager, tab layout or main activity is missing, the pager and tabs are
        // left without an adapter.
        tabLayout = view.findViewById(R.id.search_results_tab_layout)
        viewPager = view.findViewById(R.id.search_results_viewpager)
        val router = routerFragment
        val pager = viewPager
        val tabs = tabLayout
        val mainActivity = activityAsMain
        if (router != null && pager != null && tabs != null && mainActivity != null) {
            val pagerAdapter = SearchPagerAdapter(
                mainActivity,
                router,
                viewLifecycleOwner,
                viewModel,
                this,
                viewModel.interestsEnabled,
                viewModel.booksEnabled,
                openBookHelper,
                booksRepository
            )
            // Keeping as many offscreen pages as there are sections keeps every section page alive
            // once created.
            pager.offscreenPageLimit = pagerAdapter.sections.size
            pager.adapter = pagerAdapter
            // A position of 0 is already the pager's default, and null or -1 means the section is
            // not found, so only a positive in-range index is applied.
            val itemPosition = indexOf(viewModel.selectedSection.value)
            if (itemPosition != null && itemPosition > 0 &&
                itemPosition < pagerAdapter.itemCount
            ) {
                pager.currentItem = itemPosition
            }
            pager.registerOnPageChangeCallback(ArticlesPageListener(this, pagerAdapter))

            // Creates one tab per page, labelled by SearchTabStrategy, and keeps tab and page
            // selection in sync.
            TabLayoutMediator(
                tabs,
                pager,
                SearchTabStrategy(pagerAdapter)
            ).attach()

            // The tab listener is added last, so the tab selection made while attaching and
            // restoring the position sends no analytics event.
            tabs.setScrollPosition(pager.currentItem, 0f, true)
            tabs.addOnTabSelectedListener(tabSelectedListener)
        }

        suggestionsView = view.findViewById(R.id.suggestions_view)
        // onDestroyView clears this listener before dropping the view.
        suggestionsView?.setClickedListener(SearchSuggestionCallback(this))

        searchView = view.findViewById<SearchView>(R.id.search_search)?.also { search ->
            if (viewModel.interestsEnabled)
                search.setHint(R.string.publications_stories_interests)
            else
                search.setHint(R.string.publications_stories)

            // Restores the repository's last query, so a recreated view shows the same text.
            search.setText(viewModel.repository.query)
            // The icon view found by this id gets the back-arrow drawable; if the view is absent,
            // nothing changes.
            search.findViewById<ImageView>(com.appboy.ui.R.id.search_mag_icon)?.let {
                it.setImageResource(R.drawable.ic_arrow_back_black_24dp)
            }

            search.setListener(SearchQueryListener(this@SearchResultsFragment))
            search.setShowBackIcon(true)
            search.setForceShowBackIcon(true)
            search.setBackAction(BackPressAction(this@SearchResultsFragment))
            search.setRefreshAction(RefreshAction(this@SearchResultsFragment))

            // Focus is requested after the listener and actions are set.
            search.requestSearchFocus()
        }

        val fragmentContainer =
            view.findViewById<FrameLayoutInterceptingTouches>(R.id.search_results_container)
        fragmentContainer?.setInterceptTouchListener(ObjectHolder(this))

        return view
    }

    /**
     * Returns null when s is null or the pager has no SearchPagerAdapter, and -1 when s is not
     * among its sections; with sections All, Articles, Books, Books gives 2.
     */
    fun indexOf(s: SearchSection?): Int? {
        s?.let {
            return (viewPager?.adapter as? SearchPagerAdapter)?.sections?.indexOf(s)
        } ?: return null
    }

    /**
     * Only view references are dropped; the view model and its mediators stay for the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        suggestionsView?.setClickedListener(null)
        suggestionsView = null
        searchView = null
        tabLayout = null
        viewPager = null
        disposables.clear()
    }

    override fun onDetach() {
        super.onDetach()
        mainRouter?.removeFragmentCallback(fragmentCallbacks)
        dialogRouter?.removeFragmentCallback(fragmentCallbacks)
    }

    /**
     * Removing the tab listener around the pager switch keeps tab selections made during that call
     * from reaching the tab analytics; a null or -1 index leaves the page unchanged.
     */
    override fun onSectionSelected(destination: SearchSection) {
        indexOf(destination)?.let {
            if (it >= 0) {
                tabLayout?.removeOnTabSelectedListener(tabSelectedListener)
                viewPager?.setCurrentItem(it, true)
                tabLayout?.addOnTabSelectedListener(tabSelectedListener)
            }
        }

        // The section-opened event is sent on every call, even when the destination is not one of
        // the pager's sections.
        AppContainer.get().analytics.also {
            when (destination) {
                SearchSection.Articles -> {
                    it.trackArticlesSectionOpened()
                }
                SearchSection.Books -> {
                    it.trackBooksSectionOpened()
                }
                SearchSection.Interests -> {
                    it.trackInterestsSectionOpened()
                }
                SearchSection.Publications -> {
                    it.trackPublicationsSectionOpened()
                }
                SearchSection.All -> {
                    it.trackAllSectionOpened()
                }
            }
        }
    }
}
