/*
 * Turns the publications search repository's results into search view states, and turns search
 * events into repository searches or navigation. The results LiveData maps each repository
 * Resource into a SearchResult and, as a side effect, pushes the matching SearchViewState. That
 * mapping only runs while something observes results, which SearchFragment does. filter and
 * titlesOnly are set once by SearchFragment.onBind and are read by buildFilter and the result
 * mapping. disposables holds the subscriptions started during that setup, and it is cleared,
 * together with the repository's search, in onCleared.
 */
package app.search2;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import app.catalog.PublicationsSearchViewModel;
import config.AppConfiguration;
import app.core.Resource;
import app.home2.SearchResult;
import app.mvi.ArticleFeedState;
import app.mvi.ViewEvent;
import app.mvi.ViewState;

import catalog.Category;
import catalog.Country;
import catalog.FilterFactory;
import catalog.Language;
import catalog.Publication;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.model.RegionsInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import kotlin.text.StringsKt;

public final class SearchViewModel extends ArticleFeedState  {
    public final PublicationsSearchViewModel searchRepository;
    public final AppConfiguration appConfiguration;
    /**
     * Filter from the fragment's arguments. It stays null until the first bind, and SearchFragment
     * uses that null to tell that setup has not yet run.
     */
    public NewspaperFilter filter;
    public Boolean titlesOnly;
    public final LiveData results;
    public io.reactivex.disposables.CompositeDisposable disposables;
    public String query;
    /** Thumbnail base URL of the current service (set by ServiceTask kind 1). */
    public String thumbnailUrl;


    public SearchViewModel(PublicationsSearchViewModel searchRepository, AppConfiguration appConfiguration) {
        super();
        Intrinsics.checkNotNullParameter(searchRepository, "searchRepository");
        Intrinsics.checkNotNullParameter(appConfiguration, "appConfiguration");

        this.searchRepository = searchRepository;
        this.appConfiguration = appConfiguration;
        this.disposables = new io.reactivex.disposables.CompositeDisposable();
        // The mapping returns Unit. Its real output is the viewState it sets, so observers of
        // results receive nothing useful.
        this.results = Transformations.map(searchRepository.resultLiveData, new kotlin.jvm.functions.Function1() {
            @Override
            public final Object invoke(Object input) {
                Resource resource = (Resource) input;
                PublicationsSearchResult searchData = (PublicationsSearchResult) resource.getData();
                SearchResult searchResult;
                if (searchData != null) {
                    NewspaperFilter filter = searchData.getFilter();
                    SearchViewModel viewModel = SearchViewModel.this;
                    Resource<List<Publication>> newspapers = searchData.getNewspapers();
                    Iterable items = newspapers.getData();
                    List newspaperItems;
                    if (items != null) {
                        // The list is presized to the number of items when they are a Collection,
                        // otherwise to 10.
                        ArrayList publications = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(items, 10));
                        for (Publication publication : (Iterable<Publication>) items) {
                            Boolean titlesOnly = viewModel.titlesOnly;
                            // A null titlesOnly counts as false, so until setup runs every
                            // publication is built with both flags true; with titlesOnly true,
                            // both flags are false.
                            boolean notTitlesOnly = !(titlesOnly != null ? titlesOnly.booleanValue() : false);
                            HubItem.Newspaper newspaper = new HubItem.Newspaper(publication, false, notTitlesOnly,
                                    notTitlesOnly, false, 18, null);
                            publications.add(new HubItemView.Publication(newspaper));
                        }
                        newspaperItems = publications;
                    } else {
                        // A missing newspaper list becomes an empty list, so the rest of the
                        // result is still delivered.
                        newspaperItems = EmptyList.INSTANCE;
                    }
                    List<Country> countries = searchData.getCountries();
                    List<Category> categories = searchData.getCategories();
                    List<Language> languages = searchData.getLanguages();
                    RegionsInfo regionsInfo = searchData.getRegions();
                    List<Category> customCategories = searchData.getCustomCategories();
                    searchResult = new SearchResult(filter, newspaperItems, countries, categories, languages, regionsInfo,
                            customCategories, 384);
                } else {
                    searchResult = null;
                }

                ArticleFeedState feedState = SearchViewModel.this;
                // mapped carries the SearchResult as its data, and the branches below pick a view
                // state from its Resource subclass.
                Resource mapped = resource.withData(searchResult);
                SearchViewState newState;
                if (mapped instanceof Resource.ErrorState) {
                    Resource.ErrorState errorState = (Resource.ErrorState) mapped;
                    String message = errorState.message;
                    boolean recoverable = errorState.recoverable;
                    // The error message and recoverable flag pass straight into the error state,
                    // where recoverable becomes canTryAgain.
                    newState = new SearchViewState.Error(message, recoverable);
                    feedState.viewState.setValue(newState);
                } else if (mapped instanceof Resource.SuccessState) {
                    SearchResult data = (SearchResult) ((Resource.SuccessState) mapped).data;
                    newState = new SearchViewState.Results(data);
                    feedState.viewState.setValue(newState);
                } else if (!(mapped instanceof Resource.EmptyState)) {
                    if (mapped instanceof Resource.LoadingState) {
                        newState = SearchViewState.Loading.INSTANCE;
                        feedState.viewState.setValue(newState);
                    } else {
                        // Any Resource subclass other than the four handled ones throws here, so a
                        // new subclass needs its own branch.
                        throw new NoWhenBranchMatchedException();
                    }
                } else {
                    // An empty resource resets the screen to Idle, the same state that
                    // getInitialState returns.
                    newState = SearchViewState.Idle.INSTANCE;
                    feedState.viewState.setValue(newState);
                }

                return Unit.INSTANCE;
            }
        });
        this.query = "";
    }

    @Override
    @NotNull
    public final ViewState getInitialState() {
        return SearchViewState.Idle.INSTANCE;
    }

    @Override
    public final void handleEvent(@NotNull ViewEvent viewEvent) {
        SearchEvent event = (SearchEvent) viewEvent;
        Intrinsics.checkNotNullParameter(event, "event");
        // Dismiss is a singleton without its own equals, so this comparison matches it by
        // identity.
        if (Intrinsics.areEqual(event, SearchEvent.Dismiss.INSTANCE)) {
            this.navigate(SearchRoute.Back.INSTANCE);
        } else if (event instanceof SearchEvent.QueryChanged) {
            // Each query is searched with the repository's current sorting; events of any other
            // kind are ignored.
            this.searchRepository.search(((SearchEvent.QueryChanged) event).query, this.searchRepository.sorting);
        }

    }

    @Override
    public final void onCleared() {
        // clear disposes the event-bus subscription and the setup task added in
        // SearchFragment.onBind, while leaving the container reusable.
        this.disposables.clear();
        this.searchRepository.resetSearch();
    }

    @NotNull
    public final NewspaperFilter buildFilter() {
        NewspaperFilter result;
        // With useAllFilter, the fragment's filter contributes only a books type and its query to
        // a fresh all filter; its other settings are dropped.
        if (this.appConfiguration.publications.useAllFilter) {
            result = FilterFactory.createAllFilter();
            NewspaperFilter current = this.filter;
            boolean isBooks = true;
            String type;
            // The type becomes books only for a non-null filter whose type passes startsWith against
            // books.
            if (current == null || (type = current.typeKey) == null || !StringsKt.startsWith(type, "books", false)) {
                isBooks = false;
            }
            if (isBooks) {
                result.typeKey = "books";
            }
            NewspaperFilter source = this.filter;
            // A null filter leaves the query null.
            result.query = source != null ? source.query : null;

            return result;
        } else {
            // Otherwise the fragment's filter itself is returned, with a new all filter as the
            // fallback when it is null.
            result = this.filter;
            if (result == null) {
                result = FilterFactory.createAllFilter();
            }
            return result;
        }
    }

    @NotNull
    public final String getQuery() {
        // This reads the repository filter, which SearchFragment.onBind assigns, so it must be
        // called after that setup; a null query becomes an empty string.
        String currentQuery = this.searchRepository.filter.query;
        return currentQuery == null ? "" : currentQuery;
    }
}
