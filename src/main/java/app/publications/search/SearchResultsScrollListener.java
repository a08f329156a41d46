/*
 * Clears the view model's busy flag as soon as the results list scrolls vertically.
 */
package app.publications.search;

import androidx.recyclerview.widget.RecyclerView;

import app.home2.SearchViewModel2;

public final class SearchResultsScrollListener
        extends RecyclerView.OnScrollListener {

    public final SearchViewModel2 viewModel;

    public SearchResultsScrollListener(
            SearchViewModel2 viewModel
    ) {
        this.viewModel = viewModel;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView,
                           int dx,
                           int dy) {
        // Horizontal-only scrolls and layout passes with no vertical change (dy of 0) leave the
        // flag untouched.
        if (dy != 0) {
            viewModel.isBusy.setValue(false);
        }
    }
}
