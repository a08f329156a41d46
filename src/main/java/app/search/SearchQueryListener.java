/*
 * Feeds search box input into the search view model. Each text change is pushed to the
 * repository's query stream. Non-empty text restarts publication and book searches where they are
 * enabled, and stages the text as a pending article query. Empty text clears the search and may
 * load suggestions. Submitting applies the staged article query.
 */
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
    public final void onQueryChanged(String query) {
        SearchViewModel2 viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Pushed before the empty check, so empty text reaches the stream too.
        viewModel.searchRepository.querySource.onNext(query);
        boolean hasText = true;
        // Any character counts, spaces included, so " " is treated as text.
        if (query.length() <= 0) {
            hasText = false;
        }
        if (hasText) {
            Boolean hasResults = viewModel.hasResults;
            // The query is recorded only once hasResults is known; while it is null, this step is
            // skipped.
            if (hasResults != null) {
                viewModel.setSearchQuery(query, hasResults);
            }
            if (viewModel.showPublications) {
                viewModel.restartBookFeed(query);
            }
            if (viewModel.booksEnabled) {
                viewModel.searchBooks(query);
            }
            // Article search is reset to an empty query. The real text waits in
            // pendingArticleQuery until it is applied on submit or when the pager moves to
            // Articles.
            viewModel.setArticleSearchParams(new SearchQuery("", "Articles"));
            viewModel.pendingArticleQuery = query;
            // Re-emits the current section so that filter observers run again; the selected
            // filters are then cleared.
            viewModel.filterSignal.setValue(viewModel.filterState.getValue());
            viewModel.selectedFilters.clear();
        } else {
            viewModel.clearSearch();
            if (viewModel.hasMore) {
                viewModel.loadSuggestions();
            }
        }
        // Both flags follow whether there is text: true while text is present, false once it is
        // cleared.
        viewModel.articlesBusyFlag.setValue(Boolean.valueOf(hasText));
        viewModel.emptyFlag.setValue(Boolean.valueOf(hasText));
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
