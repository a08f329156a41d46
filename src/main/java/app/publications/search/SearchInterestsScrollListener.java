/*
 * On each scroll of the interests results list, clears the view model's busy flag when the list
 * moved vertically, and asks for more books once the last visible row is near the end. The view
 * model comes from a reference on the view and may be null, and then that step is skipped.
 */
package app.publications.search;

import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import kotlin.jvm.internal.Intrinsics;

import app.util.ViewBindingKt;

import app.home2.SearchViewModel2;

public final class SearchInterestsScrollListener extends RecyclerView.OnScrollListener {
    public final SearchResultsInterestsView view;

    public SearchInterestsScrollListener(SearchResultsInterestsView view) {
        this.view = view;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // Only vertical movement clears busy; a call with dy 0 still goes on to the load check
        // below.
        if (dy != 0) {
            SearchViewModel2 model = this.view.viewModelRef.get();
            if (model != null) {
                MutableLiveData<Boolean> mutableLiveData = model.isBusy;
                if (mutableLiveData != null) {
                    mutableLiveData.postValue(Boolean.FALSE);
                }
            }
        }
        int lastVisiblePosition = ViewBindingKt.findLastVisiblePosition(recyclerView);
        // A negative position, as when nothing is visible, skips loading.
        if (lastVisiblePosition >= 0) {
            // Load more only while the last visible position is within 20 of the end of the list
            boolean nearEnd = true;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // With 100 items, positions 80 and above count as near the end and 79 does not; a
            // missing layout manager never counts.
            if (layoutManager == null || lastVisiblePosition < layoutManager.getItemCount() - 20) {
                nearEnd = false;
            }
            if (nearEnd) {
                SearchViewModel2 model2 = this.view.viewModelRef.get();
                if (model2 != null) {
                    // This runs on every scroll step while near the end, so loadMoreBooks can be
                    // called many times in a row.
                    model2.loadMoreBooks();
                }
            }
        }
    }
}
