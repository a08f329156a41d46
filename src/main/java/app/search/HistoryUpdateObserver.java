package app.search;

import androidx.lifecycle.Observer;

import app.home2.SearchViewModel2;

/**
 * The recommendations of the search screen changed (kind 2): the suggestions list is built again
 * from the history and the recommendations.
 */
public final class HistoryUpdateObserver implements Observer<Object> {
    public final SearchViewModel2 viewModel;
    public final int kind;

    public HistoryUpdateObserver(SearchViewModel2 viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        viewModel.suggestions.setValue(viewModel.buildSearchItems());
    }
}
