/*
 * Spinner listener that records the chosen sort index in the shared IntRef and pushes the new sort
 * order into the search view model's user state. A change with a non-empty query reruns the
 * search; with no query, the order is only stored on the state.
 */
package app.publications.ui;

import android.view.View;
import android.widget.AdapterView;

import app.catalog.PublicationsSearchViewModel;
import app.catalog.ArticleSearchViewModel;
import app.home2.SearchViewModel2;
import app.sorting.SortingOptions;

import java.lang.ref.WeakReference;
import kotlin.jvm.internal.Ref;

public final class SortSelectedListener implements AdapterView.OnItemSelectedListener {
    public final SortOptionAdapter adapter;
    public final Ref.IntRef selectionState;
    public final WeakReference<SearchViewModel2> viewModelRef;

    public SortSelectedListener(SortOptionAdapter sortOptionAdapter, Ref.IntRef intRef, WeakReference<SearchViewModel2> weakReference) {
        this.adapter = sortOptionAdapter;
        this.selectionState = intRef;
        this.viewModelRef = weakReference;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        SortingViewHolder.SortOption item = this.adapter.getItem(position);
        SortingOptions.SortOrder sort = null;
        // A null item or sorting leaves everything unchanged, including the highlighted index.
        if (item != null) {
            sort = item.sorting;
        }
        if (sort != null) {
            this.selectionState.element = position;
            // The view model is weak; if it is gone, only the index is updated.
            SearchViewModel2 viewModel = this.viewModelRef.get();
            if (viewModel != null) {
                ArticleSearchViewModel publicationsSearchViewModel = viewModel.searchRepository;
                PublicationsSearchViewModel userState = publicationsSearchViewModel.userState;
                // Picking the current order again does nothing, so repeated spinner callbacks
                // don't start another search.
                if (sort != userState.sorting) {
                    String query = userState.filter.query;
                    // A null query counts as empty.
                    if (query == null) {
                        query = "";
                    }
                    // Example: query "news" with Alphabet chosen calls search("news", Alphabet);
                    // an empty query only sets sorting.
                    if (query.length() > 0) {
                        publicationsSearchViewModel.userState.search(query, sort);
                    } else {
                        PublicationsSearchViewModel currentState = publicationsSearchViewModel.userState;
                        currentState.sorting = sort;
                    }
                }
            }
        }
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
