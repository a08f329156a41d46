/*
 * Receives the popular-searches list, stores it in the view model as a success state and passes
 * that same stored state on to the callback.
 */
package app.searchdata;

import java.util.List;

import app.catalog.ArticleSearchViewModel;
import app.core.Resource;
import app.home2.PopularSearchesCallback;
import catalog.SearchSuggestion;
import io.reactivex.functions.Consumer;

/** The popular searches arrived (kind 0): the repository keeps them and the callback hands them on. */
public final class PopularSearchesConsumer implements Consumer<List<SearchSuggestion>> {
    public final ArticleSearchViewModel repository;
    public final PopularSearchesCallback callback;
    public final int kind;

    public PopularSearchesConsumer(ArticleSearchViewModel repository, PopularSearchesCallback callback, int kind) {
        this.repository = repository;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(List<SearchSuggestion> list) {
        // The state is stored before the callback runs, so anything that reads the repository's
        // newspapersState during the callback already sees the new list.
        repository.newspapersState = new Resource.SuccessState<>(list, false);
        callback.onResult(repository.newspapersState);
    }
}
