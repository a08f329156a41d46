package app.catalog;

import app.core.Result;

/** The search view model's state: whether a search runs and the last search's result (null before one). */
public final class SearchState {
    public final boolean loading;
    public final Result result;

    public SearchState(boolean loading, Result result) {
        this.loading = loading;
        this.result = result;
    }

    /** The state with another result, loading as it was (no state yet counts as not loading). */
    public static SearchState withResult(SearchState state, Result result) {
        return new SearchState(state != null && state.loading, result);
    }

    public SearchState withLoading(boolean loading) {
        return new SearchState(loading, result);
    }
}
