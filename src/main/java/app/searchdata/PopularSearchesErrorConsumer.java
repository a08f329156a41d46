/*
 * Receives the popular-searches failure, stores it in the view model as an error state and passes
 * that same stored state on to the callback.
 */
package app.searchdata;

import app.catalog.ArticleSearchViewModel;
import app.core.Resource;
import app.home2.PopularSearchesCallback;
import io.reactivex.functions.Consumer;

/** The popular searches failed (kind 0): the repository keeps the error, retryable, and the callback hands it on. */
public final class PopularSearchesErrorConsumer implements Consumer<Throwable> {
    public final ArticleSearchViewModel repository;
    public final PopularSearchesCallback callback;
    public final int kind;

    public PopularSearchesErrorConsumer(ArticleSearchViewModel repository, PopularSearchesCallback callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        String message = error.getMessage();
        // A null error message becomes an empty string, so the stored state always has text; true
        // marks the error as one that can be retried.
        repository.newspapersState = new Resource.ErrorState<>(message == null ? "" : message, true, null, 12);
        callback.onResult(repository.newspapersState);
    }
}
