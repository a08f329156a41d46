/*
 * Observes LiveData for two fragments, chosen by kind: 0 updates a collection fragment's menu from
 * each non-null resource, and any other value redraws a search results fragment's suggestions from
 * its view model. The search branch matches FragmentEventObserver's, except that a successful but
 * empty suggestion list shows the no-trending message instead of binding the list.
 */
package app.search3;

import app.util.CoroutineUtils;
import androidx.core.view.ViewKt;
import app.search.SearchResultsFragment;
import app.publications.search.SearchSuggestionsUpdater;
import app.home2.SearchViewModel2;
import app.core.Resource;
import app.ui4.BaseFragment3;
import catalog.SearchSuggestion;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;

import java.util.List;

public final class SearchSuggestionsObserver implements Observer {
    /**
     * 0 selects the collection branch and any other value the search branch, so owner must be of
     * the matching fragment type or the cast throws.
     */
    public final int kind;
    public final BaseFragment3 owner;

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                CollectionFragment this$0 = (CollectionFragment) this.owner;
                Resource resource = (Resource) obj;
                CollectionFragment.Companion companion = CollectionFragment.companion;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$0, "this$0");
                if (resource == null) {
                    return;
                }
                // Every non-null resource, whatever its state, is passed to updateMenuVisibility.
                this$0.updateMenuVisibility(resource);
                return;
            default:
                SearchResultsFragment this$02 = (SearchResultsFragment) this.owner;
                Resource resource2 = (Resource) obj;
                int i2 = SearchResultsFragment.DEFAULT_POSITION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(this$02, "this$0");
                View it = this$02.getView();
                SearchViewModel2 searchViewModel2 = this$02.viewModel;
                if (searchViewModel2 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The emitted value is ignored and the view model's current suggestions are read
                // instead; viewModel must be set or this throws.
                Resource<List<SearchSuggestion>> results = searchViewModel2.suggestions.getValue();
                if (it == null) {
                    return;
                }
                if (results == null) {
                    return;
                }
                SearchViewModel2 searchViewModel22 = this$02.viewModel;
                if (searchViewModel22 == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // A second read of the same LiveData, after viewModel is checked again, decides
                // the empty case.
                Resource<List<SearchSuggestion>> d = searchViewModel22.suggestions.getValue();
                // Example: a success holding an empty list shows the no-trending text and stops
                // there; a success with two suggestions, or a loading state, goes on to the normal
                // binding below.
                if ((d instanceof Resource.SuccessState) && ((List) ((Resource.SuccessState) d).data).isEmpty()) {
                    String string = this$02.getString(R.string.search_no_trending);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.search_no_trending)");
                    LoadingStatusView loadingStatusView = (LoadingStatusView) it.findViewById(R.id.search_loading_status_view);
                    // Without the status view, an empty result shows nothing at all.
                    if (loadingStatusView != null) {
                        int i3 = LoadingStatusView.DEFAULT_MODE;
                        loadingStatusView.showMessage(string, false);
                        return;
                    }
                    return;
                }
                CoroutineUtils.bindLoadingStatus(results, (LoadingStatusView) it.findViewById(R.id.search_loading_status_view), null);
                List<SearchSuggestion> data = results.getData();
                if (data == null) {
                    return;
                }
                SearchSuggestionsView searchSuggestionsView = this$02.suggestionsView;
                if (searchSuggestionsView == null) {
                    return;
                }
                // Fills the suggestions view once it has been laid out, as in
                // FragmentEventObserver.
                ViewKt.doOnLayout(searchSuggestionsView, new SearchSuggestionsUpdater(searchSuggestionsView, data));
                return;
        }
    }

    public SearchSuggestionsObserver(BaseFragment3 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
