/*
 * Observer that resets the search results adapter when a TRUE flag arrives: it posts null back to
 * the view model's emptyFlag, removes every row with a matching range notification and zeroes the
 * header count.
 */
package app.publications.ui;

import androidx.lifecycle.Observer;

import app.home2.SearchViewModel2;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.MutableLiveData;

public final class ClearOnTrueObserver implements Observer {
    public final SearchResultsArticlesAdapter adapter;

    @Override
    public final void onChanged(Object value) {
        SearchResultsArticlesAdapter searchAdapter = this.adapter;
        Boolean empty = (Boolean) value;
        // areEqual makes null and FALSE no-ops, so only an explicit TRUE clears.
        if (Intrinsics.areEqual(empty, Boolean.TRUE)) {
            // The view model is held weakly; if it has been collected, the flag reset is skipped
            // but the clear still runs.
            SearchViewModel2 viewModel = searchAdapter.viewModelRef.get();
            MutableLiveData<Boolean> emptyFlag;
            if (viewModel != null) {
                emptyFlag = viewModel.emptyFlag;
            } else {
                emptyFlag = null;
            }
            if (emptyFlag != null) {
                emptyFlag.postValue(null);
            }
            // The size is read before clearing so the removal range covers the old rows; e.g. 7
            // rows gives notifyItemRangeRemoved(0, 7).
            int currentSize = searchAdapter.data.size();
            searchAdapter.data.clear();
            searchAdapter.notifyItemRangeRemoved(0, currentSize);
            // Header rows were removed with the data, so their count goes back to zero.
            searchAdapter.headerCount = 0;
        }
    }

    public ClearOnTrueObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        this.adapter = searchResultsArticlesAdapter;
    }
}
