package app.home2;

import java.util.List;

import app.core.Resource;
import catalog.SearchSuggestion;

/** Hands the repository's popular searches, once loaded or failed, on to the search screen's view model. */
public final class PopularSearchesCallback {
    public final SearchViewModel2 viewModel;

    public PopularSearchesCallback(SearchViewModel2 viewModel) {
        this.viewModel = viewModel;
    }

    public void onResult(Resource<List<SearchSuggestion>> resource) {
        viewModel.updateSuggestions(resource);
    }
}
