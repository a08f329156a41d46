package app.home2;

import eq.Intrinsics;

import uo.a_2;

/**
 * Runs the search again with the query currently held in the book searcher's state.
 */
public final class ReloadTask implements a_2 {
    public final SearchViewModel viewModel;

    public ReloadTask(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public final void run() {
        SearchViewModel searchViewModel = this.viewModel;
        Intrinsics.f(searchViewModel, "this$0");
        searchViewModel.submitSearch(searchViewModel.bookSearcher.state.query);
    }
}
