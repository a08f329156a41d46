package app.publications.ui;

import androidx.lifecycle.Observer;
import androidx.lifecycle.g0_2;

import app.home2.SearchViewModel2;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;

/**
 * Only a true value acts. The view model flag is reset to null first, so a redelivered value does
 * not clear the list again.
 */
public final class ClearOnTrueObserver implements Observer {
    public final SearchResultsArticlesAdapter adapter;

    @Override
    public final void onChanged(Object value) {
        SearchResultsArticlesAdapter searchAdapter = this.adapter;
        Boolean empty = (Boolean) value;
        if (eq.i.a(empty, Boolean.TRUE)) {
            SearchViewModel2 viewModel = searchAdapter.viewModelRef.get();
            g0_2<Boolean> emptyFlag;
            if (viewModel != null) {
                emptyFlag = viewModel.emptyFlag;
            } else {
                emptyFlag = null;
            }
            if (emptyFlag != null) {
                emptyFlag.l(null);
            }
            // The size is read before clear so the removal notice covers every row. headerCount
            // returns to 0 because no header rows remain.
            int currentSize = searchAdapter.data.size();
            searchAdapter.data.clear();
            searchAdapter.notifyItemRangeRemoved(0, currentSize);
            searchAdapter.headerCount = 0;
        }
    }

    public ClearOnTrueObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        this.adapter = searchResultsArticlesAdapter;
    }
}
