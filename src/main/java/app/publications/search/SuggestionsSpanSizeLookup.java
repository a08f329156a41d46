/*
 * Sets grid span sizes for suggestions: items of the adapter's Title view type span two columns
 * and all other items span one.
 */
package app.publications.search;

import app.publications.ui.SearchSuggestionsAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;

public final class SuggestionsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchSuggestionsView view;

    public SuggestionsSpanSizeLookup(SearchSuggestionsView view) {
        this.view = view;
    }

    @Override
    public final int getSpanSize(int position) {
        RecyclerView.Adapter<?> adapter = this.view.getItemsRecycler().getAdapter();
        // Title rows return 2, which fills the row only when the grid has two columns; with no
        // adapter attached every item spans 1.
        return adapter != null && adapter.getItemViewType(position) == SearchSuggestionsAdapter.ViewType.Title.ordinal() ? 2 : 1;
    }
}
