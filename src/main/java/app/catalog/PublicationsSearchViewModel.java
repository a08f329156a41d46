/*
 * Holds publication search state for a screen. Queries go into a relay, are debounced on the
 * computation scheduler and handled on the main thread. Results are published through
 * resultLiveData as Resource states. The newspaper provider is fetched lazily on first use.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchQuery;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.concurrent.TimeUnit;

import accounts.TaskHandler;
import catalog.FilterFactory;

import app.core.Resource;
import app.sorting.SortingOptions;

public final class PublicationsSearchViewModel {
    public NewspaperFilter filter;
    public final androidx.lifecycle.MutableLiveData<Resource<PublicationsSearchResult>> resultLiveData = new androidx.lifecycle.MutableLiveData<>();
    public final kotlin.Lazy libraryProvider = (kotlin.Lazy) kotlin.LazyKt.lazy(LibraryProviderLambda.INSTANCE);
    public final SortingOptions catalogRepository = new SortingOptions(18);
    public SortingOptions.SortOrder sorting = SortingOptions.SortOrder.Relevance;
    public final io.reactivex.processors.PublishProcessor<PublicationsSearchQuery> queryRelay = io.reactivex.processors.PublishProcessor.create();
    public final int pageSize = 18;
    public io.reactivex.internal.observers.ConsumerSingleObserver featuredDisposable;
    public io.reactivex.internal.observers.ConsumerSingleObserver searchDisposable;
    public io.reactivex.internal.subscribers.LambdaSubscriber searchSubscription;

    public PublicationsSearchViewModel() {
        this.filter = FilterFactory.createAllFilter();
        this.resultLiveData.postValue(new Resource.LoadingState<>());
        // onBackpressureLatest keeps only the newest query when the consumer lags, and debounce
        // waits for 300 ms of quiet: typing "a", "ab" and "abc" within 300 ms passes only "abc" to
        // the handler.
        io.reactivex.Flowable source = queryRelay.onBackpressureLatest();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        this.searchSubscription = (io.reactivex.internal.subscribers.LambdaSubscriber) source.debounce(300L, unit).subscribeOn(io.reactivex.schedulers.Schedulers.computation()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new TaskHandler(this, 7));
        // Both fields refer to the same subscriber, so cancelling either one stops the query
        // pipeline.
        this.subscription = this.searchSubscription;
    }

    /**
     * Setting each field to null after disposal makes repeated calls harmless; the debounced query
     * subscription is left running.
     */
    public final void dispose() {
        io.reactivex.internal.observers.ConsumerSingleObserver featured = this.featuredDisposable;
        if (featured != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(featured);
            this.featuredDisposable = null;
        }
        io.reactivex.internal.observers.ConsumerSingleObserver search = this.searchDisposable;
        if (search != null) {
            io.reactivex.internal.disposables.DisposableHelper.dispose(search);
            this.searchDisposable = null;
        }
    }

    public final boolean resetSearch() {
        this.filter = FilterFactory.createAllFilter();
        // A loading state is left in place and false returned; otherwise an empty state is posted.
        // Since postValue applies later on the main thread, getValue can still show an earlier
        // value right after a post.
        if (this.resultLiveData.getValue() instanceof Resource.LoadingState) {
            return false;
        }
        this.resultLiveData.postValue(new Resource.EmptyState<>());
        return true;
    }

    /** The user's search subscription as the search screen cancels it (= searchSubscription). */
    public org.reactivestreams.Subscription subscription;

    /** Searches with the given filter (kept as this search's filter) in the current sorting. */
    public final void search(String query, NewspaperFilter filter) {
        // A null filter keeps the current one.
        if (filter != null) {
            this.filter = filter;
        }
        search(query, this.sorting);
    }

    /** Searches in the current filter and sorting. */
    public final void search(String query) {
        search(query, this.sorting);
    }

    /** Drops the pending requests (= dispose()). */
    public final void clear() {
        dispose();
    }

    public final void search(String query, SortingOptions.SortOrder sortOrder) {
        // Only emits into the relay; the search itself runs once the debounce lets this query
        // through.
        this.queryRelay.onNext(new PublicationsSearchQuery(query, sortOrder));
    }
}
