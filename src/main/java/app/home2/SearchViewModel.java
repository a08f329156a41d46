/*
 * View model for the search screen that routes a query to one of three searchers according to the
 * current NewspaperFilter. Book filters go to booksRepository.searchBooks, whose outcome is
 * handled by BookResultConsumer and FeaturedCallback. Category filters become a service-and-cid
 * pair loaded by newspaperSearcher, and any other case lets bookSearcher search the text. Filter
 * state and results are exposed through LiveData, and Rx subscriptions collect in disposables,
 * which onCleared clears before resetting and releasing the searchers.
 */
package app.home2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import config.AppConfiguration;
import app.catalog.LatestIssuesRepository;
import catalog.Publication;
import app.core.Resource;
import app.core.ResourceReader;
import app.di2.AppContainer;
import filter.menu.FilterMenuBase;
import app.library2.BooksRepository;
import app.library2.FeaturedCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import app.ui.callbacks.BookResultConsumer;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class SearchViewModel extends ViewModel implements FilterDataProvider {
    public final BooksRepository booksRepository;
    public final ResourceReader resourcesManager;

    /**
     * Must be set through setSearchResult before getSearchResult is read, which otherwise throws.
     */
    public LiveData<Resource<SearchResult>> searchResult;
    public final boolean isPhone;
    /**
     * buildItems reads null as false, so by default the items are not compact.
     */
    public Boolean compactMode = null;
    /**
     * The lambda runs on first access and caches the name, so bookSearcher is already initialised
     * even though it is declared below.
     */
    public final Lazy catalogName = LazyKt.lazy(new Function0<Object>() {
        @Override
        public Object invoke() {
            return SearchViewModel.this.bookSearcher.filter.catalogName;
        }
    });

    public String query = "";
    public NewspaperFilter filter;

    public String lastQuery;
    /** Base URLs of the current service's thumbnails and images (ThumbnailRunnable fills them). */
    public String thumbnailUrl;
    public String imageUrl;

    public String searchText;
    public Boolean isLoading = null;

    public final LatestIssuesRepository newspaperSearcher = new LatestIssuesRepository(0, 3);
    public final app.catalog.SearchViewModel bookSearcher = new app.catalog.SearchViewModel(true, true, 14);

    /**
     * clear disposes the current subscriptions but keeps the container usable for new ones.
     */
    public CompositeDisposable disposables = new CompositeDisposable();

    public final MutableLiveData<FilterMenuBase> searchState = new MutableLiveData<>();
    public final MutableLiveData<FilterDataProvider.FilterData> uiEvents = new MutableLiveData<>();
    /**
     * search sets this to an empty state before each book request, and the consumers fill it in
     * later.
     */
    public final MutableLiveData<Resource<SearchResult>> resultsLiveData = new MutableLiveData<>();

    /**
     * Only the isPhone flag is taken from the configuration, read once here.
     */
    public SearchViewModel(BooksRepository booksRepository, ResourceReader resourcesManager, AppConfiguration appConfiguration) {
        Intrinsics.checkNotNullParameter(booksRepository, "booksRepository");
        Intrinsics.checkNotNullParameter(resourcesManager, "resourcesManager");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        this.isPhone = appConfiguration.ui.isPhone;
    }

    @Override
    public final void onCleared() {
        // Clearing first disposes any book search still running before the searchers themselves
        // are reset and released.
        this.disposables.clear();
        this.bookSearcher.reset();
        this.newspaperSearcher.release();
    }

    /**
     * Wraps each publication in a newspaper hub item, and a null data list yields an empty list.
     * The second and third boolean arguments are true unless compactMode is true; for example,
     * compactMode null gives both true.
     */
    public final List<HubItemView<?>> buildItems(Resource<List<Publication>> res) {
        List<Publication> data = res.getData();
        List<HubItemView<?>> result;
        if (data != null) {
            // collectionSizeOrDefault presizes the list to the data size.
            result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(data, 10));
            for (Publication publication : data) {
                Boolean compactValue = this.compactMode;
                boolean compact = compactValue != null ? compactValue : false;
                result.add(new HubItemView.Publication(new HubItem.Newspaper(publication, false, !compact, !compact, false, 18, null)));
            }
        } else {
            result = CollectionsKt.emptyList();
        }

        return result;
    }

    /**
     * Returns null when no service is selected, or when the filter has neither a non-empty cids
     * collection nor a single cid. With cids they are joined by commas, so a and b become "a,b";
     * otherwise the single cid is used.
     */
    public final Pair<Service, String> buildServiceAndQuery() {
        Service selectedService = AppContainer.getInstance().getDataStorage().getSelectedService();
        if (selectedService == null) {
            return null;
        }
        NewspaperFilter currentFilter = this.filter;
        boolean hasCids = false;
        if (currentFilter != null) {
            Collection<String> filterCids = currentFilter.cids;
            if (filterCids != null && !filterCids.isEmpty()) {
                hasCids = true;
            }
        }
        String cids;
        if (!hasCids) {
            NewspaperFilter cidFilter = this.filter;
            if (cidFilter == null || (cids = cidFilter.cid) == null) {
                return null;
            }
        } else {
            NewspaperFilter cidsFilter = this.filter;
            List<String> filterCids;
            if (cidsFilter != null && (filterCids = cidsFilter.cids) != null) {
                // A limit of -1 means no truncation, so the "..." marker is never appended.
                cids = CollectionsKt.joinToString(filterCids, ",", "", "", -1, "...", null);
            } else {
                cids = "";
            }
        }

        return new Pair<>(selectedService, cids);
    }

    /**
     * True only when a filter exists and its kind is Book.
     */
    public final boolean isBookFilter() {
        NewspaperFilter currentFilter = this.filter;
        return (currentFilter != null ? currentFilter.kind : null) == Publication.PublicationKind.Book;
    }

    /**
     * True when the filter has a cid or a non-empty cids collection, and a null filter gives
     * false.
     */
    public final boolean hasCategoryFilter() {
        NewspaperFilter currentFilter = this.filter;
        String cid = currentFilter != null ? currentFilter.cid : null;
        if (cid == null) {
            Collection<String> cids = currentFilter != null ? currentFilter.cids : null;
            if (cids == null || cids.isEmpty()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Keeps the previous result so it can be handed to BookResultConsumer, then shows an empty
     * state while the request runs.
     */
    public final void search(String text) {
        Resource<SearchResult> prev = this.resultsLiveData.getValue();
        this.resultsLiveData.setValue(new Resource.EmptyState<>(null, 3));
        ConsumerSingleObserver subscriber = null;
        NewspaperFilter currentFilter = this.filter;
        // Without a filter no request starts, yet the empty state set above remains.
        if (currentFilter != null) {
            // The search runs on the io scheduler and its result is delivered on the main thread,
            // where the consumers handle it.
            Single src = this.booksRepository.searchBooks(currentFilter, text, 20).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            BookResultConsumer onResult = new BookResultConsumer(text, prev, this, 1);
            FeaturedCallback onError = new FeaturedCallback(this, text, 1);
            subscriber = new ConsumerSingleObserver<>(onResult, onError);
            src.subscribe(subscriber);
        }

        if (subscriber != null) {
            this.disposables.add(subscriber);
        }

    }

    /**
     * A book filter takes priority over a category filter and searches with null text, and the
     * typed text is used only when neither filter applies.
     */
    public final void submitSearch(String text) {
        if (this.isBookFilter()) {
            this.search(null);
        } else if (this.hasCategoryFilter()) {
            Pair<Service, String> query = this.buildServiceAndQuery();
            if (query != null) {
                this.newspaperSearcher.loadFirstPage(query, null);
            }
        } else {
            this.bookSearcher.search(text);
        }

    }

    @Override
    public final LiveData getFilterData() {
        return this.uiEvents;
    }

    @Override
    public final MutableLiveData<FilterMenuBase> getState() {
        return this.searchState;
    }

    /**
     * Throws UninitializedPropertyAccessException if setSearchResult was never called.
     */
    public final LiveData<Resource<SearchResult>> getSearchResult() {
        LiveData<Resource<SearchResult>> result = this.searchResult;
        if (result == null) {
            Intrinsics.throwUninitializedPropertyAccessException("searchResult");
        }

        return result;
    }

    public final void setSearchResult(LiveData<Resource<SearchResult>> result) {
        Intrinsics.checkNotNullParameter(result, "<set-?>");
        this.searchResult = result;
    }
}
