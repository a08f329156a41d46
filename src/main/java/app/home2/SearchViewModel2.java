/*
 * Backs a search screen: query text goes to an article search object (searchRepository) and its
 * publication searches, while a books search and an interests paging source run here as RxJava
 * Singles whose results land in LiveData fields. Several fields are the same LiveData object under
 * other names (state, filterState and selectedSection; bookList and books; selectedFilters and
 * layoutManagerStates), so a write through one name is seen through all of them. The combining
 * methods (buildSearchItems, combinePublicationResults, computeAllResultsState, toBooleanStatus,
 * mergeDownloaded) read the current LiveData values synchronously and fold them into one Resource.
 * Background work is held in composite disposables. searchBooks and restartBookFeed clear their
 * own container before starting, so only the newest request posts. onCleared clears every
 * container and resets the shared repository's states.
 */
package app.home2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import accounts.BookListConsumer;
import analytics.ClickDispatcher;
import app.bundles.ResultConsumer;
import app.callbacks3.RenderConsumer;
import app.catalog.ArticleSearchConsumer;
import app.catalog.ArticleSearchViewModel;
import app.catalog.ListConsumer;
import app.catalog.SearchViewModel;
import app.catalog.PublicationsSearchViewModel;
import app.content.SearchApi;
import app.core.Resource;
import app.core.ResourceReader;
import app.download.ActionDispatcher;
import app.issue.Tag;
import app.library2.InterestRepository;
import app.library2.BooksRepository;
import app.publications.ui.SearchPagerAdapter;
import app.search.SearchRequest;
import search.SearchItem;
import app.search4.SearchQuery;
import app.share.ResultDispatcher;
import app.ui.dialog.ResponseHandler;
import app.util.FlowUtils;
import items.ArticleResult;
import base.AppHolder;
import catalog.Category;
import catalog.FilterFactory;
import catalog.Publication;
import catalog.SearchSuggestion;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.books.model.Book;
import com.evsanor.pressreader.android.core.catalog.books.model.BookPagedResult;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;
import config.AppConfiguration;
import device.DeviceUtils;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.observers.ConsumerSingleObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * Extends the lifecycle ViewModel, so onCleared runs once the owning screen is gone for good; that
 * is the only place where the subscriptions started here are all ended.
 */
public final class SearchViewModel2 extends ViewModel {
    public final BooksRepository booksRepository;
    public final boolean booksEnabled;
    public final ArticleSearchViewModel searchRepository;
    public final ResourceReader resourcesManager;
    public final boolean showPublications;
    /**
     * Page size of the first books request in searchBooks(String); the books tab reads it through
     * getBooksPageSize for its later pages.
     */
    public final int bookPageSize;
    public final int articlePageSize;
    /**
     * Passed into every SearchRequest that setArticleSearchParams builds.
     */
    public final int articleDelayMillis;
    /**
     * Page size of the history request in loadSuggestions.
     */
    public final int pageSize;
    /**
     * Null until assigned from outside; while it is null, restartBookFeed and loadMoreBooks do
     * nothing.
     */
    public InterestRepository bookPagingSource;
    /**
     * The query that searchBooks(continuation, pageSize, offset) sends; searchBooks(String) sets
     * it back to empty when given an empty query.
     */
    public String searchQuery;
    /**
     * Continuation key of the books tab; searchBooks(String) sets it to null before every new
     * query, so paging starts over.
     */
    public String lastBookQuery;
    /**
     * Query waiting to be sent; applyPendingArticleQuery sends it once and empties it, and
     * clearSearch drops it.
     */
    public String pendingArticleQuery;
    /**
     * Starts empty and is returned by getPublicationsBaseUrl.
     */
    public String pendingBookQuery;
    /**
     * Saved scroll states keyed by string (see getCarouselStates); clearSearch empties it, so a
     * new query starts every list at the top.
     */
    public final LinkedHashMap selectedFilters;
    /**
     * Only cleared, in onCleared; nothing shown here adds to it.
     */
    public final CompositeDisposable suggestionsDisposables;
    /**
     * Holds the interests feed requests; restartBookFeed clears it, which also cancels a page that
     * loadMoreBooks still has in flight.
     */
    public final CompositeDisposable bookDisposables;
    /**
     * Holds the first-page books request; each searchBooks(String) call clears it first.
     */
    public final CompositeDisposable searchDisposables;
    /**
     * Written through updateSuggestions and read by the screen as popularSearches.
     */
    public MediatorLiveData<Resource<List<SearchSuggestion>>> suggestions;
    public final MutableLiveData<Resource<List<Category>>> bookResults;
    public final MutableLiveData<Resource<List<Book>>> bookList;
    public final MutableLiveData<Boolean> isBusy;
    public final MutableLiveData<Boolean> emptyFlag;
    public final MediatorLiveData<Resource<List<SearchSuggestion>>> resultsState;
    /**
     * Its only other name here is filterSignal; it is a separate object from state.
     */
    public final MutableLiveData<SearchPagerAdapter.SearchSection> _state;
    /**
     * The selected tab; filterState and selectedSection refer to this same object.
     */
    public final MutableLiveData<SearchPagerAdapter.SearchSection> state;
    /** The selected results tab (= state), and the tab that was selected when the query was typed (= _state). */
    public final MutableLiveData<SearchPagerAdapter.SearchSection> filterState;
    /**
     * Same object as _state.
     */
    public final MutableLiveData<SearchPagerAdapter.SearchSection> filterSignal;
    /** The books tab's names: its results (= bookList), their status and the saved list states (= selectedFilters). */
    public final MutableLiveData<Resource<List<Book>>> books;
    /**
     * Derived from bookList through toBooleanStatus, so it tracks the books results without being
     * posted to directly.
     */
    public final LiveData<Resource<Boolean>> booksSearchStatus;
    /**
     * Same map as selectedFilters.
     */
    public final LinkedHashMap layoutManagerStates;
    /** The selected results tab under the results screen's name (= state). */
    public final MutableLiveData<SearchPagerAdapter.SearchSection> selectedSection;
    public final MutableLiveData<HomeFeedSection> feedSection;
    /**
     * Scratch list that combinePublicationResults refills on each merge; it holds the first
     * source's newspapers for the duplicate check.
     */
    public final ArrayList articleResults;
    public final MutableLiveData<String> queryText;
    public final MutableLiveData<Book> selectedBook;
    /**
     * Null until the screen sets it through setInterestsState.
     */
    public LiveData<Resource<Boolean>> searchStatus;
    public final MediatorLiveData<Resource<Boolean>> bookStatus;
    /** The interests search's status: its results (bookResults) folded by toBooleanStatus. */
    public final LiveData<Resource<Boolean>> interestsSearchStatus;
    public final MediatorLiveData<Resource<Boolean>> articleStatus;
    public final MediatorLiveData<Resource<Boolean>> newspaperStatus;
    public final MutableLiveData<Boolean> articlesBusyFlag;
    /**
     * Search history; loadSuggestions marks it loading and the TagsObserver posts the result.
     */
    public MutableLiveData<Resource<List<SearchItem>>> tags;
    /**
     * Raw LiveData holding the articles result; getArticlesResult and getStoriesResult cast it,
     * and setArticles can swap it for another instance.
     */
    public MutableLiveData recentSearches;
    /**
     * Raw LiveData holding the publications result; getPublicationsResult casts it, and
     * setPublications can swap it.
     */
    public MutableLiveData currentQuery;
    public final MediatorLiveData<Boolean> newspaperLoadingFlag;
    public LiveData<Resource<Boolean>> loadStatus;
    public final boolean hasMore;
    /**
     * Null until the screen calls setOpenedFromDownloaded.
     */
    public Boolean hasResults;
    /**
     * Exposed as both getProgressVisible and getLoading; no sources are added to it in this class.
     */
    public MediatorLiveData<Boolean> loadingFlag;

    public SearchViewModel2(ArticleSearchViewModel searchRepository,
                            BooksRepository booksRepository,
                            AppConfiguration appConfiguration,
                            ResourceReader resourcesManager) {
        // Java runs the field initializers declared further down (disposables, interestsEnabled,
        // historyEnabled, emptyState, allResultsState, bookState) right after super() returns, so
        // disposables already exists when the constructor adds to it at its end.
        super();
        this.searchRepository = searchRepository;
        this.booksRepository = booksRepository;
        this.resourcesManager = resourcesManager;
        // Read once; a later change in the repository does not change booksEnabled or
        // getShowBooks.
        this.booksEnabled = booksRepository.isEnabled();
        this.pageSize = 10;
        this._state = new MutableLiveData<>();
        this.state = new MutableLiveData<>();
        // These three assignments make aliases, not copies: setValue on state is seen through
        // filterState, selectedSection and getSelectedFilter.
        this.filterState = this.state;
        this.filterSignal = this._state;
        this.selectedSection = this.state;
        this.loadingFlag = new MediatorLiveData<>();
        this.suggestions = new MediatorLiveData<>();
        this.tags = new MutableLiveData<>();
        this.resultsState = new MediatorLiveData<>();
        this.hasMore = true;
        this.isBusy = new MutableLiveData<>();
        this.emptyFlag = new MutableLiveData<>();
        this.bookResults = new MutableLiveData<>();
        this.bookList = new MutableLiveData<>();
        this.searchQuery = "";
        this.feedSection = new MutableLiveData<>();
        this.articleResults = new ArrayList();
        this.queryText = new MutableLiveData<>();
        this.selectedBook = new MutableLiveData<>();
        this.recentSearches = new MutableLiveData<>();
        this.currentQuery = new MutableLiveData<>();
        this.newspaperLoadingFlag = new MediatorLiveData<>();
        this.articlesBusyFlag = new MutableLiveData<>();
        this.bookStatus = new MediatorLiveData<>();
        this.articleStatus = new MediatorLiveData<>();
        this.newspaperStatus = new MediatorLiveData<>();
        this.bookPageSize = 20;
        // Copied at construction; a later change to the repository's pageSize is not reflected.
        this.articlePageSize = searchRepository.pageSize;
        this.articleDelayMillis = 72;
        this.pendingBookQuery = "";
        this.pendingArticleQuery = "";
        this.suggestionsDisposables = new CompositeDisposable();
        this.bookDisposables = new CompositeDisposable();
        this.searchDisposables = new CompositeDisposable();
        // Read once from configuration; clearSearch restarts the interests feed only when it is
        // true.
        this.showPublications = appConfiguration.search.showPublications;
        this.selectedFilters = new LinkedHashMap();
        // Transformations.map recomputes only while the mapped LiveData has an active observer,
        // applying toBooleanStatus to each new bookResults value; bookResults must already exist
        // here, which is why it is created above.
        this.interestsSearchStatus = androidx.lifecycle.Transformations.map(this.bookResults, this::toBooleanStatus);
        this.books = this.bookList;
        this.booksSearchStatus = androidx.lifecycle.Transformations.map(this.bookList, this::toBooleanStatus);
        // Aliasing selectedFilters means clearing either map empties both.
        this.layoutManagerStates = this.selectedFilters;
        // The covers' thumbnail host, fetched in the background (DeferredAction kind 1 stores it as pendingBookQuery).
        this.disposables.add(io.reactivex.Completable.fromAction(new app.ui.dialog.DeferredAction(this, 1)).subscribeOn(Schedulers.io()).onErrorComplete().subscribe());
    }

    // ---- The search results screen (SearchResultsFragment) sets these up on its first view. ----
    // Its names of the fields above: popularSearches = suggestions (updatePopularSearches =
    // updateSuggestions; suggestions is the history + recommendations list then, buildSearchItems),
    // searchHistory = tags (loadHistory = loadSuggestions), publications = currentQuery, articles =
    // recentSearches, interests = bookResults, books = bookList,
    // showResults = newspaperLoadingFlag, openedFromDownloaded = hasResults, interestsState = searchStatus, booksState = loadStatus,
    // selectedSection = state, searchEvents = isBusy, bookProgress = selectedBook.

    /**
     * Whether the screen was opened from the downloaded issues (null until its first view; = hasResults,
     * which setSearchQuery's publication search waits for).
     */
    public final Boolean getOpenedFromDownloaded() {
        return this.hasResults;
    }

    /**
     * The publication search that setSearchQuery starts waits on this value.
     */
    public final void setOpenedFromDownloaded(Boolean openedFromDownloaded) {
        this.hasResults = openedFromDownloaded;
    }
    /** Interests are searched besides publications and articles (the interests tab). */
    public final boolean interestsEnabled = config.AppConfiguration.instance != null && config.AppConfiguration.instance.search.interests;
    /** The suggestions are the history and recommendations; without history, the popular searches. */
    public final boolean historyEnabled = config.AppConfiguration.instance == null || config.AppConfiguration.instance.search.history;
    /** Loads the catalog that interests are matched against (only with interests and a service). */
    public app.catalog.CatalogLoader catalogLoader;
    /** Work of the screen that outlives its views (the preload). */
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** Whether no result was found (publications and articles both settled empty). */
    public final MediatorLiveData<Boolean> emptyState = new MediatorLiveData<>();
    /** The state of all the results together (loading, found, or the message of none found). */
    public final MediatorLiveData<Resource<Boolean>> allResultsState = new MediatorLiveData<>();
    /** A book being opened from the results (the screen shows its progress meanwhile). */
    public final MutableLiveData<Boolean> bookState = new MutableLiveData<>();

    public final ArticleSearchViewModel getRepository() {
        return this.searchRepository;
    }

    public final MutableLiveData<Resource<List<SearchSuggestion>>> getPopularSearches() {
        return this.suggestions;
    }

    public final void updatePopularSearches(Resource<List<SearchSuggestion>> resource) {
        updateSuggestions(resource);
    }

    public final MutableLiveData<Resource<List<SearchItem>>> getSearchHistory() {
        return this.tags;
    }

    public final void loadHistory() {
        loadSuggestions();
    }

    public final MutableLiveData getPublications() {
        return this.currentQuery;
    }

    /**
     * Swapping the instance changes what getPublicationsResult, isEmptyResult and
     * computeAllResultsState read; observers attached to the old instance stay on it.
     */
    public final void setPublications(MutableLiveData publications) {
        this.currentQuery = publications;
    }

    public final MutableLiveData getArticles() {
        return this.recentSearches;
    }

    /**
     * Same as setPublications, for the articles LiveData read by getArticlesResult, isEmptyResult
     * and computeAllResultsState.
     */
    public final void setArticles(MutableLiveData articles) {
        this.recentSearches = articles;
    }

    public final MutableLiveData<Resource<List<Category>>> getInterests() {
        return this.bookResults;
    }

    public final MediatorLiveData<Boolean> getShowResults() {
        return this.newspaperLoadingFlag;
    }

    public final LiveData<Resource<Boolean>> getInterestsState() {
        return this.searchStatus;
    }

    /**
     * The caller supplies the LiveData; getInterestsState returns null until this has been called.
     */
    public final void setInterestsState(LiveData<Resource<Boolean>> state) {
        this.searchStatus = state;
    }

    public final LiveData<Resource<Boolean>> getBooksState() {
        return this.loadStatus;
    }

    /**
     * getBooksState returns null until this has been called.
     */
    public final void setBooksState(LiveData<Resource<Boolean>> state) {
        this.loadStatus = state;
    }

    public final MutableLiveData<Boolean> getSearchEvents() {
        return this.isBusy;
    }

    public final MutableLiveData<Book> getBookProgress() {
        return this.selectedBook;
    }

    // The combined results list (SearchResultsArticlesAdapter): showInterests = interestsEnabled,
    // showBooks = booksEnabled, articlesResult and storiesResult = articles, publicationsResult =
    // publications, interestsResult = interests, booksResult = books, openBookEvent = selectedBook,
    // carouselStates = selectedFilters (the saved scroll states of the tabs and carousels).
    public final boolean getShowInterests() {
        return this.interestsEnabled;
    }

    public final boolean getShowBooks() {
        return this.booksEnabled;
    }

    @SuppressWarnings("unchecked")
    public final MutableLiveData<Resource<ArticlesSearchResult>> getArticlesResult() {
        // An unchecked cast performs no runtime check; a value of another type only fails where a
        // consumer uses it.
        return (MutableLiveData<Resource<ArticlesSearchResult>>) this.recentSearches;
    }

    public final MutableLiveData<Resource<ArticlesSearchResult>> getStoriesResult() {
        return getArticlesResult();
    }

    @SuppressWarnings("unchecked")
    public final MutableLiveData<Resource<PublicationsSearchResult>> getPublicationsResult() {
        return (MutableLiveData<Resource<PublicationsSearchResult>>) this.currentQuery;
    }

    public final MutableLiveData<Resource<List<Category>>> getInterestsResult() {
        return this.bookResults;
    }

    public final MutableLiveData<Resource<List<Book>>> getBooksResult() {
        return this.bookList;
    }

    public final MutableLiveData<Book> getOpenBookEvent() {
        return this.selectedBook;
    }

    @SuppressWarnings("unchecked")
    public final LinkedHashMap<String, android.os.Parcelable> getCarouselStates() {
        // Same map as selectedFilters, cast without a runtime check.
        return (LinkedHashMap<String, android.os.Parcelable>) this.selectedFilters;
    }

    /** The interests tab's name for picking an interest (= selectInterest). */
    public final void showFeedSection(menu.FeedSection interest) {
        selectInterest(interest);
    }

    /** An interest of the results was picked: its feed opens as a home feed section. */
    public final void selectInterest(menu.FeedSection interest) {
        // Only Interest instances open a feed; any other FeedSection is ignored without a signal.
        if (interest instanceof app.interests.Interest) {
            app.interests.Interest picked = (app.interests.Interest) interest;
            // setValue must run on the main thread, unlike the postValue calls elsewhere in this
            // class.
            this.feedSection.setValue(new HomeFeedSection(new Tag(picked.getId(), picked.getName(), 0.0D)));
        }
    }

    /** The next page of the interests carousel (= loadMoreBooks, which pages the interests). */
    public final void loadMoreInterests() {
        loadMoreBooks();
    }

    /** The article search as the results list reads it: its query, highlight paths and sorting. */
    public static final class SearchParams {
        public final String query;
        public final List<String> paths;
        public final app.content.SortOrder sorting;

        public SearchParams(String query, List<String> paths, app.content.SortOrder sorting) {
            this.query = query;
            this.paths = paths;
            this.sorting = sorting;
        }
    }

    /**
     * The query comes from the last request sent by setArticleSearchParams; without one (or with
     * null params) it falls back to the repository's queryText. paths is always a new empty list.
     */
    public final SearchParams getSearchParams() {
        ArticleSearchViewModel repository = this.searchRepository;
        SearchRequest last = repository.lastParams;
        String query = last != null && last.params != null ? last.params.getText() : repository.queryText;
        return new SearchParams(query, new ArrayList<String>(), repository.sorting);
    }

    /** The thumbnail host of the current service (the publications carousel's cells), as DeferredAction kind 1 stores it. */
    public final String getPublicationsBaseUrl() {
        return this.pendingBookQuery;
    }

    // The books tab (SearchResultsBooksView) pages its results itself: booksPageSize = bookPageSize,
    // bookSearchStatus = bookList, lastBooks = the continuation key of the last page (lastBookQuery),
    // offsetBooks = the books the tab added after the first page.
    /** How many books the books tab has added after the first page (0 for a new query). */
    public int offsetBooks;

    public final int getBooksPageSize() {
        return this.bookPageSize;
    }

    public final MutableLiveData<Resource<List<Book>>> getBookSearchStatus() {
        return this.bookList;
    }

    public final String getLastBooks() {
        return this.lastBookQuery;
    }

    public final SearchViewModel2 getPresentationBooks() {
        return this;
    }

    /** The next page of the current book query after the first page and offset more books. */
    public final Single<List<Book>> searchBooks(String continuation, int pageSize, int offset) {
        // Turns an item offset into a page number: with pageSize 20 and offset 40 it asks for page
        // 3, and Math.max keeps a pageSize of 0 from dividing by zero. Null items become an empty
        // list, so subscribers never get null.
        return this.booksRepository.searchBooks(this.searchQuery, 1 + offset / Math.max(1, pageSize), continuation)
                .map(result -> result.items != null ? result.items : new ArrayList<Book>());
    }

    /**
     * The articles of a search opened from the downloaded issues: the downloaded issues' results
     * first, then the online ones. While one side has no results yet, the other side's state is
     * shown as it is.
     */
    public final Resource<Object> mergeDownloaded() {
        // Reads both sides synchronously, so the result reflects only what each LiveData holds at
        // the moment of the call.
        Resource<ArticlesSearchResult> online = this.searchRepository.searchResultLiveData.getValue();
        Resource<ArticlesSearchResult> local = this.searchRepository.downloaded.getValue();
        ArticlesSearchResult onlineResult = online != null ? online.getData() : null;
        ArticlesSearchResult localResult = local != null ? local.getData() : null;
        // Without local data the online state is returned unchanged, including null, loading or
        // error.
        if (localResult == null) {
            return (Resource) online;
        }
        if (onlineResult == null) {
            return (Resource) local;
        }
        // Local items go first: with 2 downloaded and 3 online items the result holds 5, the
        // downloaded two at the top.
        ArrayList<ArticleResult> items = new ArrayList<>(localResult.getItems());
        items.addAll(onlineResult.getItems());
        // The merged result uses the online query and takes retryable from the online state; its
        // count argument is 0.
        return new Resource.SuccessState(new ArticlesSearchResult(items, 0, onlineResult.getQuery()), online.retryable);
    }

    /** Whether both publications and articles settled without anything found. */
    public final boolean isEmptyResult() {
        // Both LiveData fields are read null-safely because the setters can replace them.
        Resource publications = (Resource) (this.currentQuery != null ? this.currentQuery.getValue() : null);
        Resource articles = (Resource) (this.recentSearches != null ? this.recentSearches.getValue() : null);
        // Any state other than success on either side (null, loading, empty or error) counts as
        // not empty, so the empty view never shows while a side is unsettled.
        if (!(publications instanceof Resource.SuccessState) || !(articles instanceof Resource.SuccessState)) {
            return false;
        }
        PublicationsSearchResult found = (PublicationsSearchResult) publications.getData();
        List<Publication> newspapers = found != null && found.getNewspapers() != null ? found.getNewspapers().getData() : null;
        ArticlesSearchResult stories = (ArticlesSearchResult) articles.getData();
        // Publications with a null newspapers list count as none, so success with no newspapers
        // plus success with zero articles gives true.
        return (newspapers == null || newspapers.isEmpty()) && (stories == null || stories.getItems().isEmpty());
    }

    /**
     * All the results together: loading while any source loads, found when any source holds
     * something, else the "nothing found" message with the query.
     */
    public final Resource<Boolean> computeAllResultsState() {
        boolean found = false;
        boolean loading = false;
        // Interests and books take part here, unlike isEmptyResult, which reads only publications
        // and articles.
        LiveData[] sources = {this.currentQuery, this.recentSearches, this.bookResults, this.bookList};
        for (LiveData source : sources) {
            Resource value = source != null ? (Resource) source.getValue() : null;
            // A null value counts as neither loading nor found; EmptyState and LoadingState count
            // as loading and skip the data check.
            if (value == null || value instanceof Resource.EmptyState || value instanceof Resource.LoadingState) {
                loading |= value != null;
                continue;
            }
            Object data = value.getData();
            // Publications and articles results wrap their lists, so they are unwrapped before the
            // collection check.
            if (data instanceof PublicationsSearchResult) {
                Resource<List<Publication>> newspapers = ((PublicationsSearchResult) data).getNewspapers();
                data = newspapers != null ? newspapers.getData() : null;
            } else if (data instanceof ArticlesSearchResult) {
                data = ((ArticlesSearchResult) data).getItems();
            }
            // Only a non-empty collection counts as found; any other data, a null list included,
            // does not.
            if (data instanceof Collection && !((Collection) data).isEmpty()) {
                found = true;
            }
        }
        // Found wins over loading, and loading over the error: articles still loading while books
        // hold 2 items gives success.
        if (found) {
            return new Resource.SuccessState(Boolean.TRUE, false);
        }
        if (loading) {
            // The same EmptyState(null, 3) that is posted when a request starts, so callers can
            // treat it as in progress.
            return new Resource.EmptyState(null, 3);
        }
        String message = this.resourcesManager.getStringResource(com.evsanor.kioskoymas.android.hc.R.string.error_searching);
        // The error text is a string resource formatted with the current query; the error is
        // marked not recoverable.
        return new Resource.ErrorState(String.format(message, this.searchRepository.queryText), false, null, 12);
    }

    /** The selected results tab (the results screen's filter bar: All is no filter). */
    public final MutableLiveData<SearchPagerAdapter.SearchSection> getSelectedFilter() {
        return this.filterState;
    }

    /** Whether the results screen shows its progress (the loading mediator's value). */
    public final MediatorLiveData<Boolean> getProgressVisible() {
        return this.loadingFlag;
    }

    /** The loading mediator under the results screen's name (its sources are the result lists). */
    public final MediatorLiveData<Boolean> getLoading() {
        return this.loadingFlag;
    }

    /** Interests are searched besides publications and articles (the "additional" results; books don't count for the progress). */
    public final boolean getHasAdditionalResults() {
        return this.interestsEnabled;
    }

    /** The interests search's results, the additional results of a search. */
    public final MutableLiveData<Resource<List<Category>>> getAdditionalResults() {
        return this.bookResults;
    }

    /**
     * An empty string means nothing is pending, so calling this again is harmless.
     */
    public final void applyPendingArticleQuery() {
        if (this.pendingArticleQuery.length() > 0) {
            this.setArticleSearchParams(new SearchQuery(this.pendingArticleQuery, "Articles"));
            this.pendingArticleQuery = "";
        }
    }

    /**
     * Always runs the user publications search with its own current filter; only when
     * refreshPublications is set does it also replace the settings filter and run that search.
     */
    public final void setSearchQuery(String query, boolean refreshPublications) {
        ArticleSearchViewModel repository = this.searchRepository;
        // Stored first, since toBooleanStatus and computeAllResultsState format their "nothing
        // found" messages with queryText.
        repository.queryText = query;
        if (refreshPublications) {
            SearchViewModel settings = repository.settings;
            NewspaperFilter.Mode mode = NewspaperFilter.Mode.Downloaded;
            // Needs the application context from AppHolder to read the filter title.
            String title = AppHolder.getInstance().context.getString(com.evsanor.kioskoymas.android.hc.R.string.downloaded);
            NewspaperFilter.SortType sort = NewspaperFilter.Sort.Title;
            NewspaperFilter filter = new NewspaperFilter(mode, title, sort, null, null, false, false, null, null, -8);
            // The new filter replaces whatever filter settings had, so the downloaded-issues mode
            // and title sort persist after this call.
            settings.filter = filter;
            repository.settings.search(query);
        }
        PublicationsSearchViewModel userState = repository.userState;
        userState.search(query, userState.filter);
    }

    /**
     * Data wins whatever the state type: an error that still carries data is posted as success.
     * postValue is applied later on the main thread, and only the last of several quick posts is
     * delivered.
     */
    public final void updateSuggestions(Resource<List<SearchSuggestion>> resource) {
        List data = resource.getData();
        if (data != null) {
            this.suggestions.postValue(new Resource.SuccessState(data, false));
        } else if (resource instanceof Resource.EmptyState) {
            MutableLiveData<Resource<List<SearchSuggestion>>> current = this.suggestions;
            current.postValue(FlowUtils.toLoading(current.getValue()));
        } else if (resource instanceof Resource.ErrorState) {
            // A recoverable error with an empty message; a state of any other kind with null data
            // posts nothing.
            this.suggestions.postValue(new Resource.ErrorState("", true, null, 12));
        }
    }

    /**
     * Empties every search source: queryText and the user search, the interests feed, books,
     * articles and the saved scroll states.
     */
    public final void clearSearch() {
        // Runs first so queryText is empty before any of the reset states are mapped into
        // messages.
        this.setSearchQuery("", false);
        if (this.showPublications) {
            // The interests feed is restarted with an empty query only when publications are
            // shown.
            this.restartBookFeed("");
        }

        if (this.booksEnabled) {
            this.searchBooks("");
        }

        // Cleared before the empty article request goes out, so a later applyPendingArticleQuery
        // cannot send the old text.
        this.pendingArticleQuery = "";
        this.setArticleSearchParams(new SearchQuery("", "Articles"));
        this.searchRepository.userState.resetSearch();
        // Both article LiveData are reset after the empty request is sent, so nothing from the
        // previous query remains shown.
        FlowUtils.reset(this.searchRepository.searchResultLiveData);
        FlowUtils.reset(this.searchRepository.articlesLiveData);
        this.selectedFilters.clear();
    }

    /**
     * Folds a list state into a Boolean status: loading stays loading, a non-empty list gives
     * success, an empty list gives the formatted "nothing found" error.
     */
    public final <T> Resource<Boolean> toBooleanStatus(Resource<List<T>> resource) {
        if (resource instanceof Resource.LoadingState) {
            return new Resource.EmptyState(null, 3);
        } else if (resource instanceof Resource.EmptyState) {
            // An EmptyState that still carries data counts as found; one without data counts as
            // loading.
            return ((Resource.EmptyState) resource).data == null ? new Resource.EmptyState(null, 3) : new Resource.SuccessState(Boolean.TRUE, false);
        } else if (resource instanceof Resource.ErrorState) {
            // The error message is kept, but recoverable is set to false.
            return new Resource.ErrorState(((Resource.ErrorState) resource).message, false, null, 12);
        } else if (resource instanceof Resource.SuccessState) {
            // Example: with queryText "tax", a success with zero items becomes an error whose
            // message is the resource formatted with "tax".
            if (((List) ((Resource.SuccessState) resource).data).isEmpty()) {
                String message = this.resourcesManager.getStringResource(com.evsanor.kioskoymas.android.hc.R.string.error_searching);
                String format = String.format(message, this.searchRepository.queryText);
                return new Resource.ErrorState(format, false, null, 12);
            } else {
                return new Resource.SuccessState(Boolean.TRUE, false);
            }
        } else {
            // Any other Resource subtype counts as found.
            return new Resource.SuccessState(Boolean.TRUE, false);
        }
    }

    /**
     * Marks the history as loading first, so the screen keeps its current list with a progress
     * state until the request finishes.
     */
    public final void loadSuggestions() {
        MutableLiveData<Resource<List<SearchItem>>> history = this.tags;
        history.postValue(FlowUtils.toLoading(history.getValue()));
        ArticleSearchViewModel repository = this.searchRepository;
        int pageSize = this.pageSize;
        // Applies the rules of updateSuggestions to the history LiveData: data gives success,
        // EmptyState keeps the value marked loading, ErrorState gives a recoverable error with an
        // empty message.
        final class TagsObserver extends Lambda implements Function1 {
            @Override
            public final Object invoke(Object obj) {
                Resource resource = (Resource) obj;
                List list = (List) resource.getData();
                Unit result;
                if (list != null) {
                    SearchViewModel2.this.tags.postValue(new Resource.SuccessState(list, false));
                    result = Unit.INSTANCE;
                } else {
                    result = null;
                }

                if (result == null) {
                    if (resource instanceof Resource.EmptyState) {
                        MutableLiveData current = SearchViewModel2.this.tags;
                        current.postValue(FlowUtils.toLoading((Resource) current.getValue()));
                    } else if (resource instanceof Resource.ErrorState) {
                        SearchViewModel2.this.tags.postValue(new Resource.ErrorState("", true, null, 12));
                    }
                }

                return Unit.INSTANCE;
            }

            public TagsObserver() {
                super(1);
            }
        }
        TagsObserver observer = new TagsObserver();
        // The repository's issuesState is marked loading before the request starts.
        repository.issuesState = Resource.loadingOf(repository.issuesState, null, false, 3, null);
        CompositeDisposable disposables = repository.paramsSubject;
        // Asks for history with an empty query from the repository's initial page, 10 items; a
        // failed request becomes an empty list, so an error reaches the subscriber as an empty
        // success and results arrive on the main thread.
        Single single = SearchApi.getHistory("", repository.initialPage, pageSize).onTerminateDetach().onErrorReturnItem(EmptyList.INSTANCE).observeOn(AndroidSchedulers.mainThread());
        ClickDispatcher onSuccess = new ClickDispatcher(repository, observer, 3);
        ActionDispatcher onError = new ActionDispatcher(repository, 4);
        ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onSuccess, onError);
        single.subscribe(subscriber);
        // Added to the repository's paramsSubject container, which onCleared clears, ending a
        // history request still running.
        disposables.add(subscriber);
    }

    /**
     * Clearing first disposes any earlier books request, so an older query's page cannot post over
     * this one.
     */
    public final void searchBooks(String query) {
        this.searchDisposables.clear();
        this.lastBookQuery = null;
        // Paging state belongs to one query, so the continuation key and offset start over here.
        this.offsetBooks = 0;
        // An empty query sends no request; the books LiveData is reset instead.
        if (query.length() == 0) {
            this.searchQuery = "";
            FlowUtils.reset(this.bookList);
        } else {
            // The loading marker goes out before the request, so observers show progress at once.
            this.bookList.postValue(new Resource.EmptyState(null, 3));
            CompositeDisposable disposables = this.searchDisposables;
            // The first page is asked for without a continuation key.
            Single<BookPagedResult> request = this.booksRepository.search(query, this.bookPageSize, null);
            long delay = this.searchRepository.debounceMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // delay holds back the result by the repository's debounce time; a newer call within
            // that window clears searchDisposables and drops this result before it posts.
            Single single = request.delay(delay, unit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach();
            ResultConsumer onSuccess = new ResultConsumer(this, query, 2);
            BookListConsumer onError = new BookListConsumer(this, 4);
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(subscriber);
            disposables.add(subscriber);
        }
    }

    /**
     * Starts the interests feed over: the source's collected items, page and query are reset
     * before the first page is loaded.
     */
    public final void restartBookFeed(String query) {
        InterestRepository source = this.bookPagingSource;
        if (source != null) {
            this.bookDisposables.clear();
            // The loading marker also makes loadMoreBooks skip its work until a result replaces
            // it.
            this.bookResults.postValue(new Resource.EmptyState(null, 3));
            CompositeDisposable disposables = this.bookDisposables;
            // These resets must precede load(), which pages from the source's current state.
            source.items.clear();
            source.page = 0;
            source.query = query;
            Single<List<Category>> request = source.load();
            long delay = this.searchRepository.debounceMillis;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // Delayed by the debounce time like searchBooks, so a quick second call that clears
            // bookDisposables drops this result.
            Single single = request.delay(delay, unit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onTerminateDetach();
            ResultDispatcher onSuccess = new ResultDispatcher(this, source, 2);
            RenderConsumer onError = new RenderConsumer(this, 6);
            ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onSuccess, onError);
            single.subscribe(subscriber);
            disposables.add(subscriber);
        }
    }

    /**
     * Opens a category as a home feed section with weight 0.0; setValue needs the main thread.
     */
    public final void showFeedSection(Category category) {
        this.feedSection.setValue(new HomeFeedSection(new Tag(category.id, category.name, 0.0D)));
    }

    /**
     * lastParams is stored before the emission, so anything that reacts to it and reads lastParams
     * (getSearchParams, loadMoreArticles) sees the new request.
     */
    public final void setArticleSearchParams(SearchQuery query) {
        SearchRequest params = new SearchRequest(query, this.articleDelayMillis);
        ArticleSearchViewModel repository = this.searchRepository;
        repository.lastParams = params;
        repository.paramsSource.onNext(params);
    }

    /**
     * Builds the suggestions list from the history and the article suggestion results: a history
     * header and items, then a recommendation header and items. Only a successful history yields a
     * list; otherwise the history's error or a loading state is returned.
     */
    public final Resource<List<SearchSuggestion>> buildSearchItems() {
        Resource<List<SearchItem>> history = this.tags.getValue();
        Resource<List<SearchApi.Suggestion>> suggestions = this.searchRepository.articlesLiveData.getValue();
        if (history instanceof Resource.SuccessState) {
            boolean hasSuggestionResult = suggestions instanceof Resource.SuccessState;
            boolean hasSuggestions = hasSuggestionResult && !((Collection) ((Resource.SuccessState) suggestions).data).isEmpty();
            int limit;
            // Tablets show up to 8 entries per group, phones up to 4.
            if (DeviceUtils.isTablet()) {
                limit = 8;
            } else {
                limit = 4;
            }
            ArrayList items = new ArrayList();
            Resource.SuccessState historyState = (Resource.SuccessState) history;
            if (!((Collection) historyState.data).isEmpty()) {
                items.add(SearchSuggestion.HistoryHeader.INSTANCE);
                // History is cut to the limit only when there are recommendations too: on a phone
                // with 6 history entries and 3 recommendations the list holds a header, 4 history
                // items, a header and 3 recommendations; without recommendations all 6 history
                // entries follow the header.
                if (hasSuggestions) {
                    Iterable recent = CollectionsKt.take((Iterable) historyState.data, limit);
                    // collectionSizeOrDefault only sizes the new list; 10 is the capacity used
                    // when the size is unknown.
                    ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(recent, 10));
                    for (SearchItem item : (Iterable<SearchItem>) recent) {
                        mapped.add(new SearchSuggestion.HistoryItem(item.value));
                    }
                    items.addAll(mapped);
                } else {
                    Iterable all = (Iterable) historyState.data;
                    ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(all, 10));
                    for (SearchItem item : (Iterable<SearchItem>) all) {
                        mapped.add(new SearchSuggestion.HistoryItem(item.value));
                    }
                    items.addAll(mapped);
                }
            }

            // An empty recommendations result adds neither the header nor any items.
            if (hasSuggestionResult) {
                Resource.SuccessState suggestionState = (Resource.SuccessState) suggestions;
                if (!((Collection) suggestionState.data).isEmpty()) {
                    items.add(SearchSuggestion.RecommendationHeader.INSTANCE);
                    Iterable top = CollectionsKt.take((Iterable) suggestionState.data, limit);
                    ArrayList mapped = new ArrayList(CollectionsKt.collectionSizeOrDefault(top, 10));
                    for (SearchApi.Suggestion suggestion : (Iterable<SearchApi.Suggestion>) top) {
                        mapped.add(new SearchSuggestion.RecommendationItem(suggestion.text));
                    }
                    items.addAll(mapped);
                }
            }

            return new Resource.SuccessState(items, false);
        } else if (history instanceof Resource.ErrorState) {
            Resource.ErrorState error = (Resource.ErrorState) history;
            // The history's message and recoverable flag are passed on.
            return new Resource.ErrorState(error.message, error.recoverable, null, 12);
        } else {
            return new Resource.EmptyState(null, 3);
        }
    }

    /**
     * Merges the publications result with the user search result. When both are errors, the
     * publications error is returned unchanged; while either is unsettled, a loading or EmptyState
     * marker is returned; otherwise the user result's filter, countries, categories, languages,
     * regions and custom categories are kept and only its newspaper list is merged.
     */
    public final Resource<PublicationsSearchResult> combinePublicationResults() {
        Resource publications = this.searchRepository.publicationsLiveData.getValue();
        Resource user = (Resource) this.searchRepository.userLiveData.getValue();
        if (!(publications != null && FlowUtils.isError(publications)) || !(user != null && FlowUtils.isError(user))) {
            boolean publicationsSuccess = publications != null && FlowUtils.isSuccess(publications);
            if (!publicationsSuccess && !(publications != null && FlowUtils.isError(publications))
                    || !(user != null && FlowUtils.isSuccess(user)) && !(user != null && FlowUtils.isError(user))) {
                // With both values null or LoadingState the result is LoadingState; otherwise, for
                // example an EmptyState on one side, it is the EmptyState(null, 3) marker.
                if (publications != null && !(publications instanceof Resource.LoadingState) || user != null && !(user instanceof Resource.LoadingState)) {
                    publications = new Resource.EmptyState(null, 3);
                } else {
                    publications = new Resource.LoadingState();
                }
            } else {
                // The first result's newspapers go on top, followed by the second result's ones not already listed
                this.articleResults.clear();
                PublicationsSearchResult result = (PublicationsSearchResult) publications.getData();
                if (result != null) {
                    Resource<List<Publication>> newspapers = result.getNewspapers();
                    if (newspapers != null) {
                        List<Publication> list = newspapers.getData();
                        if (list != null) {
                            // Publications with no newspapers list add nothing, so the merged list
                            // then holds only the user result's newspapers.
                            this.articleResults.addAll(list);
                        }
                    }
                }
                PublicationsSearchResult userResult = (PublicationsSearchResult) user.getData();
                Resource<List<Publication>> userNewspapers;
                Iterable iterable;
                if (userResult == null || (userNewspapers = userResult.getNewspapers()) == null
                        || (iterable = userNewspapers.getData()) == null) {
                    iterable = EmptyList.INSTANCE;
                }
                ArrayList filtered = new ArrayList();
                for (Object item : iterable) {
                    Publication publication = (Publication) item;
                    // Duplicates are found with ArrayList.contains, so it depends on
                    // Publication.equals and scans the list once per item.
                    if (!this.articleResults.contains(publication)) {
                        filtered.add(item);
                    }
                }
                List merged = CollectionsKt.toMutableList((Collection) filtered);
                // Example: publications [A, B] and user [B, C] give [A, B, C].
                merged.addAll(0, this.articleResults);
                PublicationsSearchResult filterResult = (PublicationsSearchResult) user.getData();
                NewspaperFilter filter;
                if (filterResult == null || (filter = filterResult.getFilter()) == null) {
                    // A user result with no filter gets the catalog's all filter.
                    filter = FilterFactory.createAllFilter();
                }
                Resource.SuccessState newspapersState = new Resource.SuccessState(merged, false);
                PublicationsSearchResult countriesResult = (PublicationsSearchResult) user.getData();
                List countries;
                if (countriesResult == null || (countries = countriesResult.getCountries()) == null) {
                    countries = EmptyList.INSTANCE;
                }
                PublicationsSearchResult categoriesResult = (PublicationsSearchResult) user.getData();
                List categories;
                if (categoriesResult == null || (categories = categoriesResult.getCategories()) == null) {
                    categories = EmptyList.INSTANCE;
                }
                PublicationsSearchResult languagesResult = (PublicationsSearchResult) user.getData();
                List languages;
                if (languagesResult == null || (languages = languagesResult.getLanguages()) == null) {
                    languages = EmptyList.INSTANCE;
                }
                PublicationsSearchResult regionsResult = (PublicationsSearchResult) user.getData();
                RegionsInfo regions = regionsResult != null ? regionsResult.getRegions() : null;
                PublicationsSearchResult customResult = (PublicationsSearchResult) user.getData();
                List customCategories = customResult != null ? customResult.getCustomCategories() : null;
                PublicationsSearchResult combined = new PublicationsSearchResult(filter, newspapersState, countries, categories,
                        languages, regions, customCategories);
                // retryable comes from the user state, not the publications state.
                publications = new Resource.SuccessState(combined, user.retryable);
            }
        }
        return publications;
    }

    /**
     * Loads the next interests page on top of what is shown; it does nothing while the interests
     * state is an EmptyState or the paging source is null.
     */
    public final void loadMoreBooks() {
        // The guard reads getValue, which reflects a postValue only after it has been dispatched
        // on the main thread.
        if (!(this.bookResults.getValue() instanceof Resource.EmptyState)) {
            InterestRepository source = this.bookPagingSource;
            if (source != null) {
                Resource<List<Category>> current = this.bookResults.getValue();
                List currentList = current != null ? current.getData() : null;
                MutableLiveData<Resource<List<Category>>> results = this.bookResults;
                Resource<List<Category>> state = results.getValue();
                // The current state is marked as loading more through loadingOf; a null state is
                // posted as null.
                results.postValue(state != null ? Resource.loadingOf(state, null, true, 1, null) : null);
                CompositeDisposable disposables = this.bookDisposables;
                // No debounce delay here, unlike restartBookFeed; the source continues from its
                // own page counter.
                Single single = source.load().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onTerminateDetach();
                // The success handler gets the list as it was before the request, together with
                // the source.
                BookPageConsumer onSuccess = new BookPageConsumer(currentList, source, this);
                ResponseHandler onError = new ResponseHandler(this, 9);
                ConsumerSingleObserver subscriber = new ConsumerSingleObserver<>(onSuccess, onError);
                single.subscribe(subscriber);
                disposables.add(subscriber);
            }
        }
    }

    /**
     * Asks for the next articles page only when the current result holds at least one item and is
     * not an EmptyState.
     */
    public final void loadMoreArticles() {
        ArticleSearchViewModel repository = this.searchRepository;
        if (!(repository.searchResultLiveData.getValue() instanceof Resource.EmptyState)) {
            Resource<ArticlesSearchResult> current = repository.searchResultLiveData.getValue();
            ArticlesSearchResult result;
            List<ArticleResult> items;
            if (current != null && (result = current.getData()) != null) {
                items = result.getItems();
            } else {
                items = null;
            }
            if (items != null && !items.isEmpty()) {
                Resource<ArticlesSearchResult> state = repository.searchResultLiveData.getValue();
                Resource.EmptyState loading;
                if (state != null) {
                    // The loading marker is kept to be handed to both consumers, which receive it
                    // with the current items.
                    loading = Resource.loadingOf(state, null, true, 1, null);
                } else {
                    loading = null;
                }
                if (loading != null) {
                    repository.searchResultLiveData.postValue(loading);
                }
                CompositeDisposable disposables = repository.articleDisposables;
                // Reuses the query and page of the last request, so setArticleSearchParams must
                // have run before; requestCount and the current sorting go with it.
                SearchRequest params = repository.lastParams;
                disposables.add(repository.searchArticles(params.query, params.page, repository.requestCount, repository.sorting)
                        .subscribe(new ArticleSearchConsumer(repository, loading, items), new ListConsumer(repository, loading, 0)));
            }
        }
    }

    @Override
    public final void onCleared() {
        ArticleSearchViewModel repository = this.searchRepository;
        // Requests started through the repository (history, articles, the user search) sit in its
        // own containers, so they are cleared here along with this view model's.
        repository.paramsSubject.clear();
        PublicationsSearchViewModel userState = repository.userState;
        org.reactivestreams.Subscription subscription = userState.subscription;
        if (subscription != null) {
            subscription.cancel();
            // The subscription is cancelled and then set to null, so a later look at the user
            // state does not find the old subscription.
            userState.subscription = null;
        }
        userState.clear();
        repository.settings.reset();
        repository.articleDisposables.clear();
        // Both states go back to LoadingState, so the repository holds no results from this screen
        // afterwards.
        repository.newspapersState = new Resource.LoadingState();
        repository.issuesState = new Resource.LoadingState();
        this.suggestionsDisposables.clear();
        this.bookDisposables.clear();
        this.searchDisposables.clear();
        this.disposables.clear();
    }
}
