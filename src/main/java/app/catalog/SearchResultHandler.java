/*
 * Publishes a search result only if the view model's live data still equals the state captured
 * when the search started, so results from a search that has since been replaced are dropped.
 */
package app.catalog;

import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.List;
import java.util.Objects;

import app.core.Resource;

public final class SearchResultHandler implements io.reactivex.functions.Consumer {
    public final PublicationsSearchViewModel viewModel;
    public final Resource.EmptyState expectedState;
    public final List previousPublications;

    @Override
    public final void accept(Object obj) {
        PublicationsSearchViewModel publicationsSearchViewModel = this.viewModel;
        Resource.EmptyState emptyState = this.expectedState;
        List list = this.previousPublications;
        PublicationsSearchResult publicationsSearchResult = (PublicationsSearchResult) obj;
        // Only publish the result if the search it belongs to is still the current one
        if (Objects.equals(publicationsSearchViewModel.resultLiveData.getValue(), emptyState)) {
            List newspapers = (List) publicationsSearchResult.getNewspapers().getData();
            // The flag is true when the new newspaper count exceeds the previous list size, with
            // null data counting as 0: 36 against 18 gives true, and 18 against 18 gives false.
            publicationsSearchViewModel.resultLiveData.postValue(new Resource.SuccessState<>(publicationsSearchResult, (newspapers != null ? newspapers.size() : 0) > list.size()));
        }
    }

    public SearchResultHandler(PublicationsSearchViewModel publicationsSearchViewModel, Resource.EmptyState emptyState, List previousPublications) {
        this.viewModel = publicationsSearchViewModel;
        this.expectedState = emptyState;
        this.previousPublications = previousPublications;
    }
}
