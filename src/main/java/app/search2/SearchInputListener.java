/*
 * Forwards search view callbacks to the fragment's view model. Only text changes are acted on:
 * each becomes a QueryChanged event, which SearchViewModel answers with a repository search.
 */
package app.search2;

import app.mvi.ArticleFeedState;

import com.evsanor.pressreader.android.view.SearchView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class SearchInputListener implements SearchView.Listener {
    @NotNull
    public final SearchFragment fragment;

    public SearchInputListener(@NotNull SearchFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onQueryTextChanged(String query) {
        // Typing before onBind has set the view model throws UninitializedPropertyAccessException.
        ArticleFeedState viewModel = this.fragment.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        SearchEvent event = new SearchEvent.QueryChanged(query);
        viewModel.dispatch(event);
    }

    @Override
    public final void onSearchOpened() {
    }

    @Override
    public final void onSearchClosed() {
    }

    @Override
    public final void onSearchCleared() {
    }
}
