/*
 * Decides how many grid columns each search-result cell spans: full-row view types take every
 * column, and all other cells take one.
 */
package app.publications.search;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsBooksView;

public final class BooksSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {

    public final SearchResultsBooksView view;
    private final int spanCount;

    public BooksSpanSizeLookup(
            SearchResultsBooksView view,
            int spanCount
    ) {
        this.view = view;
        this.spanCount = spanCount;
    }

    // View types 25 and 16 take the whole row
    @Override
    public int getSpanSize(int position) {
        // With no adapter attached, the view type is null and every position gets a single span.
        // For example, with 3 spans a position of view type 25 returns 3, while a regular item
        // returns 1.
        RecyclerView.Adapter<?> adapter = view.itemsRecycler.getAdapter();
        Integer viewType = adapter != null ? Integer.valueOf(adapter.getItemViewType(position)) : null;
        boolean isFooter = viewType != null && viewType.intValue() == 25;
        boolean isSearchResultsView = viewType != null && viewType.intValue() == 16;
        if (isFooter || isSearchResultsView) {
            return spanCount;
        }
        return 1;
    }
}
