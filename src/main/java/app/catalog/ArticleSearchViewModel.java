/*
 * Holds the state of the search screen: live data for article results, publication results,
 * downloaded-issue results and search history, plus the current query, sort order and suggestion
 * states. The constructor wires everything once. A MediatorLiveData merges the results of two
 * publication searches through PublicationsObserver. Two PublishProcessors, one for search
 * requests and one for query text, are each debounced for 300 ms on the computation scheduler and
 * handed to ParamsConsumer and EventConsumer on the main thread. searchArticles fetches one page
 * of articles from one of two backends chosen by useNewSearch, and appendArticles merges a page
 * into a list so that it grows in whole rows of pageStep.
 */
package app.catalog;

import items.ArticleResult;
import app.content.SearchApi;
import app.content.SortOrder;
import app.core.Resource;
import app.dispatch.EventConsumer;
import app.dispatch.ParamsConsumer;
import app.mappers.SearchItemsMapper;
import app.observers.PublicationsObserver;
import app.search4.SearchQuery;
import app.search.SearchRequest;
import catalog.Publication;
import services.ServiceLocator;
import catalog.FilterFactory;
import catalog.SearchSuggestion;
import com.evsanor.pressreader.android.core.net.ApiRequest;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ArticleSearchViewModel {
   public ArrayList loadedArticles;
   public androidx.lifecycle.MutableLiveData<Resource<List<SearchApi.Suggestion>>> articlesLiveData;
   public io.reactivex.internal.subscribers.LambdaSubscriber debouncedQuery;
   public final androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> searchResultLiveData;
   public androidx.lifecycle.MutableLiveData userLiveData;
   public final io.reactivex.disposables.CompositeDisposable disposables;
   public final io.reactivex.disposables.CompositeDisposable articleDisposables;
   public final io.reactivex.disposables.CompositeDisposable authorDisposables;
   public final long debounceMillis;
   public SearchRequest lastParams;
   /**
    * Incremented by SearchResponseMapper once for each response of the older search endpoint it
    * maps.
    */
   public int requestCount;
   public final io.reactivex.subjects.PublishSubject stateSubject;
   public final int initialPage;
   public Resource<List<SearchSuggestion>> newspapersState;
   public Resource<List<Publication>> issuesState;
   /**
    * Eighteen items per page is three full rows of pageStep.
    */
   public final int pageSize = 18;
   /**
    * The row width used by appendArticles, which grows lists only to multiples of it, such as 6,
    * 12 or 18.
    */
   public final int pageStep = 6;
   public final boolean useNewSearch;
   public final PublicationsSearchViewModel userState;
   public final SearchViewModel settings;
   public androidx.lifecycle.MediatorLiveData<Resource<PublicationsSearchResult>> publicationsLiveData;
   /**
    * Articles held back by the last appendArticles call because they would start an incomplete
    * row; each call clears it first.
    */
   public final ArrayList pendingArticles;
   /** The search's query tokens: the raw query text first, then the server's queryTokens (duplicates kept). */
   public ArrayList queryTokens = new ArrayList<>();
   public SortOrder sorting;
   public String queryText;
   /**
    * A search request pushed here reaches ParamsConsumer only after 300 ms pass without a newer
    * one.
    */
   public final io.reactivex.processors.PublishProcessor<SearchRequest> paramsSource;
   /**
    * Query text pushed here reaches EventConsumer only after 300 ms pass without a newer string.
    */
   public final io.reactivex.processors.PublishProcessor<String> querySource;
   public io.reactivex.internal.subscribers.LambdaSubscriber debouncedParams;

   /** The search history's requests (SearchViewModel2.loadSuggestions); cleared with the view model. */
   public final io.reactivex.disposables.CompositeDisposable paramsSubject = new io.reactivex.disposables.CompositeDisposable();

   /** Clears the user's search history on the server (the suggestions' "clear" link; area 4 = search). */
   public final io.reactivex.Completable suggestionsRequest = io.reactivex.Completable.defer(() -> SearchApi.removeHistory(4));

   /** The downloaded issues' article results (the local full-text search), merged in when search opens from them. */
   public final androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> downloaded = new androidx.lifecycle.MutableLiveData<>();

   // The search results screen's names: publications, articles, history (= the recommendations),
   // query (= queryText) and popularSearches (= newspapersState).
   public final androidx.lifecycle.MediatorLiveData<Resource<PublicationsSearchResult>> getPublications() {
      return this.publicationsLiveData;
   }

   public final androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> getArticles() {
      return this.searchResultLiveData;
   }

   public final androidx.lifecycle.MutableLiveData<Resource<ArticlesSearchResult>> getDownloaded() {
      return this.downloaded;
   }

   public final androidx.lifecycle.MutableLiveData<Resource<List<SearchApi.Suggestion>>> getHistory() {
      return this.articlesLiveData;
   }

   public final String getQuery() {
      return this.queryText;
   }

   public final Resource<List<SearchSuggestion>> getPopularSearches() {
      return this.newspapersState;
   }

   public final void setPopularSearches(Resource<List<SearchSuggestion>> popularSearches) {
      this.newspapersState = popularSearches;
   }

   /** The publication search of the search screen (the publications tab reads it under this name). */
   public final PublicationsSearchViewModel getPublicationsSearch() {
      return this.userState;
   }

   public ArticleSearchViewModel() {
      this(false);
   }

   /**
    * useNewSearch is fixed for the life of the view model and decides which backend serves every
    * page in searchArticles; the no-argument constructor passes false.
    */
   public ArticleSearchViewModel(boolean useNewSearch) {
      this.useNewSearch = useNewSearch;
      this.debounceMillis = 300L;
      this.disposables = new io.reactivex.disposables.CompositeDisposable();
      this.articleDisposables = new io.reactivex.disposables.CompositeDisposable();
      this.authorDisposables = new io.reactivex.disposables.CompositeDisposable();
      this.stateSubject = io.reactivex.subjects.PublishSubject.create();
      this.userState = new PublicationsSearchViewModel();
      this.settings = new SearchViewModel(false, false, 31);
      this.paramsSource = io.reactivex.processors.PublishProcessor.create();
      this.querySource = io.reactivex.processors.PublishProcessor.create();
      // Both suggestion states start as loading until a result is set.
      this.newspapersState = new Resource.LoadingState<>();
      this.issuesState = new Resource.LoadingState<>();
      this.initialPage = 1;
      this.articlesLiveData = new androidx.lifecycle.MutableLiveData<>();
      this.searchResultLiveData = new androidx.lifecycle.MutableLiveData<>();
      this.publicationsLiveData = new androidx.lifecycle.MediatorLiveData<>();
      this.pendingArticles = new ArrayList<>();
      this.sorting = SortOrder.Relevance;
      this.queryText = "";
      this.userState.filter = FilterFactory.createAllFilter();
      // postValue applies the value later on the main thread, so getArticles().getValue() can
      // still be null right after construction; observers receive EmptyState once it is applied.
      this.searchResultLiveData.postValue(new Resource.EmptyState<>());
      this.userLiveData = this.userState.resultLiveData;
      // Both sources use PublicationsObserver, so a change in either publication search updates
      // publicationsLiveData.
      this.publicationsLiveData.addSource(this.settings.resultsLiveData, new PublicationsObserver(this, 2));
      // The catalog search (setSearchQuery's user search, always run) feeds the publications too.
      this.publicationsLiveData.addSource(this.userLiveData, new PublicationsObserver(this, 2));
      // onBackpressureLatest keeps only the newest request when the downstream falls behind, so a
      // burst of requests does not fail with a missing-backpressure error.
      io.reactivex.Flowable paramsFlow = this.paramsSource.onBackpressureLatest();
      TimeUnit unit = TimeUnit.MILLISECONDS;
      // With a 300 ms debounce, requests pushed at 0, 100 and 250 ms emit only the last one, at
      // about 550 ms.
      io.reactivex.Flowable debouncedParamsFlow = paramsFlow.debounce(300L, unit);
      io.reactivex.Scheduler scheduler = io.reactivex.schedulers.Schedulers.computation();
      // Stored so the subscription can be disposed. Handling runs on the scheduler from
      // io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
      this.debouncedParams = (io.reactivex.internal.subscribers.LambdaSubscriber) debouncedParamsFlow.subscribeOn(scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new ParamsConsumer(this, 5));
      // The query text goes through the same pipeline: typing "a", "ab" and "abc" within 300 ms
      // delivers only "abc" to EventConsumer.
      this.debouncedQuery = (io.reactivex.internal.subscribers.LambdaSubscriber) this.querySource.onBackpressureLatest().debounce(300L, unit).subscribeOn(scheduler).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new EventConsumer(this, 6));
   }

   /**
    * Appends a page to elements but stops at the last multiple of pageStep that lies past the
    * current size, and puts the rest in pendingArticles. An empty page leaves elements unchanged
    * and only clears pendingArticles.
    */
   public final void appendArticles(List<ArticleResult> elements, List<? extends ArticleResult> articles) {
      this.pendingArticles.clear();
      if (!articles.isEmpty()) {
         int size = elements.size();
         int total = articles.size() + size;
         int step = this.pageStep;
         // Keep only whole rows of pageStep items; the remainder waits for the next page
         int boundary = total / step * step;
         // The whole page is added when the total is already a multiple of pageStep (12 plus 6
         // gives 18), or when no row boundary falls after the current items (12 plus 3 gives
         // boundary 12, so all 3 are added and the last row stays short).
         if (boundary > size && boundary != articles.size() + size) {
            int i = 0;
            for (ArticleResult article : articles) {
               // i + size is the position the article would take in elements; positions from
               // boundary onward go to pendingArticles.
               if (i + size < boundary) {
                  elements.add(article);
               } else {
                  this.pendingArticles.add(article);
               }
               i++;
            }
         } else {
            elements.addAll(articles);
         }
      }
   }

   /**
    * useNewSearch picks the v2 endpoint or ArticleSearchApi. Both run on io.reactivex.schedulers.Schedulers.io() and deliver on
    * io.reactivex.android.schedulers.AndroidSchedulers.mainThread().
    */
   public final io.reactivex.Single<List<ArticleResult>> searchArticles(SearchQuery query, int pageSize, int pageIx, SortOrder sortOrder) {
      // Either branch yields a Single of the articles for one page.
      io.reactivex.Single res;
      if (this.useNewSearch) {
         // The v2 branch sends each filter as a request parameter and leaves out empty data
         // parameters instead of sending them blank; SearchItemsMapper turns the response into
         // articles.
         ApiRequest request = new ApiRequest(ServiceLocator.current(), "v2/search");
         request.addParam("Query", query.getText());
         request.addParam("DocumentsType", "1");
         request.addParam("ArticleSearchFields", "All");
         request.addParam("AdditionalFields", "All");
         request.addParam("ShortTextLength", String.valueOf(200));
         String author = query.getDataParameter("author");
         if (author.length() > 0) {
            request.addParam("Author", query.getDataParameter("author"));
         }

         String languages = query.getDataParameter("languages");
         // A languages value equal to the text "null" is treated like an empty one and is not
         // sent.
         if (languages.length() > 0 && !languages.equals("null")) {
            request.addParam("Languages", languages);
         }

         String countries = query.getDataParameter("countries");
         if (countries.length() > 0) {
            request.addParam("Countries", query.getDataParameter("countries"));
         }

         // With neither start nor stop set, Period is sent, defaulting to "AllTime" when there is
         // no date parameter; if either is set, both StartDate and EndDate are sent, and the unset
         // one goes as an empty string.
         String start = query.getDataParameter("start");
         if (start.length() == 0) {
            String stop = query.getDataParameter("stop");
            if (stop.length() == 0) {
               request.addParam("Period", query.getDataParameterOrDefault("date", "AllTime"));
            } else {
               request.addParam("StartDate", query.getDataParameter("start"));
               request.addParam("EndDate", query.getDataParameter("stop"));
            }
         } else {
            request.addParam("StartDate", query.getDataParameter("start"));
            request.addParam("EndDate", query.getDataParameter("stop"));
         }

         String hideSimilar = query.getDataParameter("hideSimilar");
         if (hideSimilar.length() > 0) {
            request.addParam("HideSame", query.getDataParameter("hideSimilar"));
         }

         // Only Relevance is sent as "Relevance"; every other sort order is sent as "Date".
         request.addParam("SortOrder", sortOrder == SortOrder.Relevance ? "Relevance" : "Date");
         // The page index doubles as the continuation token: page 2 with pageSize 18 sends
         // ContinuationToken 2 and Limit 18.
         request.addParam("ContinuationToken", String.valueOf(pageIx));
         request.addParam("Limit", String.valueOf(pageSize));
         io.reactivex.Single response = request.execute();
         res = new io.reactivex.internal.operators.single.SingleMap<>(response, new SearchItemsMapper(this, 0));
      } else {
         // The older branch calls SearchApi.search and maps its JSON with SearchResponseMapper,
         // which makes a second, blocking fetch for the full articles.
         io.reactivex.Single response = SearchApi.search(query, pageSize, pageIx, sortOrder);
         res = new io.reactivex.internal.operators.single.SingleMap<>(response, new SearchResponseMapper(this));
      }

      // subscribeOn io also covers the blocking fetch inside SearchResponseMapper, so that fetch
      // stays off the main thread.
      return res.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
   }
}
