package app.search;

import com.evsanor.pressreader.android.view.SearchView;

import app.home2.SearchViewModel2;
import app.search4.SearchQuery;

public final class SearchQueryListener implements SearchView.QueryListener {
    public final SearchResultsFragment fragment;

    public SearchQueryListener(SearchResultsFragment searchResultsFragment) {
        this.fragment = searchResultsFragment;
    }

    @Override // com.evsanor.pressreader.android.view.SearchView.QueryListener
    public final void onQueryChanged(String str) {
        SearchViewModel2 viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Every change, including empty text, goes to the repository's query flow first.
        viewModel.searchRepository.querySource.onNext(str);
        boolean z = true;
        // Empty text takes the clear path; any non-empty text starts a search.
        if (str.length() <= 0) {
            z = false;
        }
        if (z) {
            Boolean hasResults = viewModel.hasResults;
            if (hasResults != null) {
                // Skipped until hasResults has a value.
                viewModel.setSearchQuery(str, hasResults);
            }
            if (viewModel.showPublications) {
                viewModel.restartBookFeed(str);
            }
            if (viewModel.booksEnabled) {
                viewModel.searchBooks(str);
            }
            // The article search resets to an empty query. The real text waits in
            // pendingArticleQuery until submit or a switch to Articles.
            viewModel.setArticleSearchParams(new SearchQuery("", "Articles"));
            viewModel.pendingArticleQuery = str;
            viewModel.filterSignal.setValue(viewModel.filterState.getValue());
            viewModel.selectedFilters.clear();
        } else {
            viewModel.clearSearch();
            if (viewModel.hasMore) {
                viewModel.loadSuggestions();
            }
        }
        // Both flags mirror whether text is present: true after typing, false after clearing.
        viewModel.articlesBusyFlag.setValue(Boolean.valueOf(z));
        viewModel.emptyFlag.setValue(Boolean.valueOf(z));
    }

    @Override // com.evsanor.pressreader.android.view.SearchView.QueryListener
    public final void onSubmit() {
        SearchViewModel2 viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.applyPendingArticleQuery();
    }

    @Override // com.evsanor.pressreader.android.view.SearchView.QueryListener
    public final void onOpened() {
    }

    @Override // com.evsanor.pressreader.android.view.SearchView.QueryListener
    public final void onClosed() {
    }
}
