package app.library2;

import app.core.Resource;
import app.home2.SearchViewModel;
import io.reactivex.functions.Consumer;

/**
 * Failure handlers of the book searches, one per kind:
 * 1 = the hub search's book search (app.home2.SearchViewModel.search(text)) failed: its results become
 *     a retryable error state with the failure's message (the search text is kept for the retry).
 */
public final class FeaturedCallback implements Consumer<Throwable> {
    public final Object target;
    public final Object payload;
    public final int kind;

    public FeaturedCallback(Object target, Object payload, int kind) {
        this.target = target;
        this.payload = payload;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        SearchViewModel viewModel = (SearchViewModel) target;
        String message = error.getMessage() != null ? error.getMessage() : error.toString();
        viewModel.lastQuery = (String) payload;
        viewModel.resultsLiveData.postValue(new Resource.ErrorState<>(message, true, null, true));
    }
}
