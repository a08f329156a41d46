/*
 * RxJava Action that reruns the search with the query currently held in bookSearcher's filter, so
 * results refresh without the query changing; the view model is null-checked first.
 */
package app.home2;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;

public final class ReloadTask implements Action {
    public final SearchViewModel viewModel;

    public ReloadTask(SearchViewModel searchViewModel) {
        this.viewModel = searchViewModel;
    }

    @Override
    public final void run() {
        SearchViewModel searchViewModel = this.viewModel;
        Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
        searchViewModel.submitSearch(searchViewModel.bookSearcher.filter.query);
    }
}
