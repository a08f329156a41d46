package com.evsanor.pressreader.android.newspaperview;

import java.util.Objects;

import app.catalog.SearchViewModel;
import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import io.reactivex.functions.Consumer;

/**
 * A search's failure, one handler per kind:
 * 2 = the catalog search (app.catalog.SearchViewModel): while the search's loading state is still the
 *     current one, resultsLiveData gets an error state (retryable) with the failure's message.
 */
public final class SearchErrorHandler implements Consumer<Throwable> {
    public final Object target;
    public final Resource.EmptyState expectedState;
    public final int kind;

    public SearchErrorHandler(Object target, Resource.EmptyState expectedState, int kind) {
        this.target = target;
        this.expectedState = expectedState;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        SearchViewModel viewModel = (SearchViewModel) target;
        if (expectedState == null || Objects.equals(viewModel.resultsLiveData.getValue(), expectedState)) {
            String message = error.getMessage() != null ? error.getMessage() : error.toString();
            viewModel.resultsLiveData.postValue(new Resource.ErrorState<PublicationsSearchResult>(message, true, null, true));
        }
    }
}
