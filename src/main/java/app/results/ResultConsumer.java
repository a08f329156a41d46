package app.results;

import app.search2.SearchViewModel;
import app.search2.SearchViewState;
import io.reactivex.functions.Action;

/**
 * What runs on the main thread once a background task is done; the kind picks it. Kind 1 (the
 * publication search screen): the first search is on its way, so the screen shows it loading until
 * the results arrive.
 */
public final class ResultConsumer implements Action {
    public final Object owner;
    public final int kind;

    public ResultConsumer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            SearchViewModel model = (SearchViewModel) owner;
            if (!(model.viewState.getValue() instanceof SearchViewState.Results)) {
                model.viewState.setValue(SearchViewState.Loading.INSTANCE);
            }
        }
    }
}
