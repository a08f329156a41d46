/*
 * Runs publication searches against the catalog and publishes their state in resultsLiveData.
 * submitQuery feeds typed queries into querySubject. The pipeline built in the constructor
 * debounces them by 300 ms and delivers them on the main thread to an EventConsumer. search clones
 * the current filter with the query as title, cancels any running search and posts a loading
 * state. It then maps the catalog result through SearchResultBuilder, with SearchResultHandler and
 * SearchErrorHandler receiving the outcome or the error. cancelSearch disposes of the running
 * search; reset disposes of that search and of the query pipeline.
 */
package app.catalog;

import androidx.lifecycle.MutableLiveData;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.newspaperview.SearchErrorHandler;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import app.core.Resource;
import kotlin.LazyKt;
import kotlin.Lazy;
import io.reactivex.disposables.Disposable;
import catalog.FilterFactory;
import app.di2.AppContainer;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observable;
import app.dispatch.EventConsumer;
import database.NewspaperProvider;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.Single;
import app.publications.migration.SearchResultBuilder;
import searching.SearchResultHandler;
import io.reactivex.internal.operators.single.SingleMap;


import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public final class SearchViewModel {
    public final boolean autoLoad;
    public final boolean fromCache;
    public NewspaperFilter filter;
    /**
     * Holds the in-flight search; set by search and cleared by cancelSearch.
     */
    public ConsumerSingleObserver searchDisposable;
    /**
     * reset disposes of this and nothing here subscribes again, so after reset queries sent to
     * submitQuery no longer reach the EventConsumer.
     */
    public Disposable queryPipeline;
    public final PublishSubject<String> querySubject;
    public final boolean showFavorites;
    public final MutableLiveData<Resource<PublicationsSearchResult>> resultsLiveData;
    /**
     * Lazy, so whatever LibraryProviderLambda supplies is created on the first getSearchService
     * call.
     */
    public final Lazy searchService;
    public final boolean sortable;
    public final boolean withHistory;
    public final FeaturedViewModel feed;

    /**
     * What SearchResultBuilder adds to a search result besides the publications: the filter's
     * categories, locations, languages and (for a country) regions. All on: the list toolbar
     * offers them all. featuredViewModel is feed (the hot spot's featured documents).
     */
    public boolean loadCategories = true;
    public boolean loadLocations = true;
    public boolean loadLanguages = true;
    public boolean loadRegions = true;
    public FeaturedViewModel featuredViewModel;

    /** The stored catalog the facets are read from. */
    public final database.NewspaperProvider getCatalog() {
        return app.di2.AppContainer.getInstance().getCatalog();
    }

    /**
     * Bit flags in mask override the arguments. 1 forces withHistory false, 16 forces showFavorites
     * false, and 2, 4 and 8 turn on fromCache, sortable and autoLoad. Example: 31 gives false,
     * true, true, true, false.
     */
    public SearchViewModel(boolean withHistory, boolean showFavorites, int mask) {
        if ((mask & 1) != 0) {
            withHistory = false;
        }
        boolean fromCache = (mask & 2) != 0;
        boolean sortable = (mask & 4) != 0;
        boolean autoLoad = (mask & 8) != 0;
        if ((mask & 16) != 0) {
            showFavorites = false;
        }
        this.withHistory = withHistory;
        this.fromCache = fromCache;
        this.sortable = sortable;
        this.autoLoad = autoLoad;
        this.showFavorites = showFavorites;
        this.querySubject = PublishSubject.create();
        this.searchService = LazyKt.lazy(LibraryProviderLambda.INSTANCE);
        this.feed = new FeaturedViewModel();
        this.featuredViewModel = this.feed;
        this.filter = FilterFactory.createAllFilter();
        this.resultsLiveData = new MutableLiveData<>();
        // postValue is asynchronous, so getValue right after construction can still be null until
        // the main thread delivers this LoadingState.
        this.resultsLiveData.postValue(new Resource.LoadingState<>());
        Observable<String> queries = this.querySubject.hide();
        // Only a query followed by 300 ms of quiet is passed on: typing a, ab and abc within that
        // time delivers just abc.
        this.queryPipeline = queries.debounce(300L, java.util.concurrent.TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 10));
    }

    /**
     * The filter is always reset to the all filter. It returns true, and posts an empty state to
     * resultsLiveData, only when the current state is not a LoadingState.
     */
    public final boolean cancelIfLoading() {
        this.filter = FilterFactory.createAllFilter();
        if (!(this.resultsLiveData.getValue() instanceof Resource.LoadingState)) {
            this.resultsLiveData.postValue(new Resource.EmptyState<>());
            return true;
        }
        return false;
    }

    public final NewspaperProvider getSearchService() {
        return (NewspaperProvider) this.searchService.getValue();
    }

    public final void search(String query) {
        Service service;
        // A filter that names services uses its first one; otherwise the active service is used.
        // With neither, search returns without posting any state.
        if (!this.filter.services.isEmpty()) {
            service = this.filter.services.get(0);
        } else {
            service = AppContainer.getInstance().getDataStorage().getActiveService();
        }
        if (service != null) {
            // search edits a clone and then stores it as the current filter, so later searches
            // start from this query's filter.
            NewspaperFilter clone = this.filter.clone();
            clone.title = query;
            // Favorites keep all of the filter's services; any other mode is narrowed to the one
            // chosen service.
            if (this.filter.mode == NewspaperFilter.Mode.Favorites) {
                clone.setServices(this.filter.services);
            } else {
                clone.setService(service);
            }
            this.filter = clone;
            // The previous search is disposed before the new state is posted, so its handlers are
            // not called for the old request.
            cancelSearch();
            Resource<PublicationsSearchResult> current = this.resultsLiveData.getValue();
            Resource.EmptyState emptyState = null;
            if (current != null) {
                // When resultsLiveData has no value yet, this stays null, nothing is posted, and
                // both handlers get null as their captured state.
                emptyState = Resource.toLoading(current, null, false, 3, null);
            }
            if (emptyState != null) {
                this.resultsLiveData.postValue(emptyState);
            }
            SingleMap observableTransform = new SingleMap<>(getSearchService().catalog(clone), new SearchResultBuilder(this, clone, 1));
            // Nothing runs until subscribe below; observeOn moves the handlers onto the main
            // thread.
            Single single = observableTransform.observeOn(AndroidSchedulers.mainThread());
            SearchResultHandler resultHandler = new SearchResultHandler(this, emptyState, 3);
            SearchErrorHandler searchErrorHandler = new SearchErrorHandler(this, emptyState, 2);
            ConsumerSingleObserver resultSubscriber = new ConsumerSingleObserver<>(resultHandler, searchErrorHandler);
            single.subscribe(resultSubscriber);
            // Kept so cancelSearch and reset can dispose of it; a finished search stays stored
            // until the next cancelSearch.
            this.searchDisposable = resultSubscriber;
        }
    }

    public final void submitQuery(String query) {
        // Emits on the caller's thread; the debounce then decides whether the query is passed on.
        this.querySubject.onNext(query);
    }

    public final void cancelSearch() {
        ConsumerSingleObserver resultSubscriber = this.searchDisposable;
        if (resultSubscriber != null) {
            // Disposing of the observer stops its success and error handlers from being called.
            DisposableHelper.dispose(resultSubscriber);
            this.searchDisposable = null;
        }
    }

    public final void reset() {
        Disposable subscription = this.queryPipeline;
        if (subscription != null) {
            subscription.dispose();
        }
        ConsumerSingleObserver resultSubscriber = this.searchDisposable;
        if (resultSubscriber != null) {
            DisposableHelper.dispose(resultSubscriber);
        }
        // cancelSearch also clears searchDisposable, which the lines above leave set.
        cancelSearch();
    }

    public SearchViewModel() {
        this(false, false, 31);
    }
}
