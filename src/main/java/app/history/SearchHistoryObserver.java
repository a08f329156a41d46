package app.history;

import androidx.lifecycle.Observer;

import app.home2.SearchViewModel2;

/**
 * The search screen's history changed (kind 3): the suggestions list is built again from the
 * history and the recommendations.
 */
public final class SearchHistoryObserver implements Observer<Object> {
    public final SearchViewModel2 viewModel;
    public final int kind;

    public SearchHistoryObserver(SearchViewModel2 viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        viewModel.suggestions.setValue(viewModel.buildSearchItems());
    }
}
