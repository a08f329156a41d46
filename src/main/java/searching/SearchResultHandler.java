package searching;

import java.util.Objects;

import app.catalog.SearchViewModel;
import app.core.Resource;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import io.reactivex.functions.Consumer;

/**
 * Publishes a search's result, one handler per kind:
 * 3 = the catalog search (app.catalog.SearchViewModel): the result becomes resultsLiveData's success
 *     state, but only while the loading state that the search posted is still the current one (a
 *     newer search or a reset wins).
 */
public final class SearchResultHandler implements Consumer<Object> {
    public final Object target;
    public final Resource.EmptyState expectedState;
    public final int kind;

    public SearchResultHandler(Object target, Resource.EmptyState expectedState, int kind) {
        this.target = target;
        this.expectedState = expectedState;
        this.kind = kind;
    }

    @Override
    public void accept(Object result) {
        SearchViewModel viewModel = (SearchViewModel) target;
        if (expectedState == null || Objects.equals(viewModel.resultsLiveData.getValue(), expectedState)) {
            viewModel.resultsLiveData.postValue(new Resource.SuccessState<>((PublicationsSearchResult) result, false));
        }
    }
}
