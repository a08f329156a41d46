/*
 * A no-argument action that clears the current search in the results fragment's search view model,
 * then returns Unit.
 */
package app.search;

import app.home2.SearchViewModel2;

public final class RefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchResultsFragment fragment;

    public RefreshAction(SearchResultsFragment searchResultsFragment) {
        super(0);
        this.fragment = searchResultsFragment;
    }

    @Override
    public final Object invoke() {
        SearchViewModel2 viewModel = this.fragment.viewModel;
        // Throws an uninitialised-property exception if the view model has not been set yet, so
        // the action must run after the fragment sets it up.
        if (viewModel != null) {
            viewModel.clearSearch();
        } else {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        return kotlin.Unit.INSTANCE;
    }
}
