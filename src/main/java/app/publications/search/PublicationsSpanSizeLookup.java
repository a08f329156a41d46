/*
 * Tells a GridLayoutManager how many columns each search-results item spans: certain view types
 * take the full row and every other item takes one cell. The item type is read from whatever
 * adapter the view's recycler holds at the time of the call.
 */
package app.publications.search;

import app.publications.ui.SearchResultsPublicationsAdapter;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView;

import kotlin.jvm.internal.Intrinsics;

public final class PublicationsSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final SearchResultsPublicationsView view;
    /**
     * Returned for full-row items, so it must equal the grid's span count for those items to fill
     * exactly one row.
     */
    public final int spanCount;

    public PublicationsSpanSizeLookup(SearchResultsPublicationsView view, int spanCount) {
        this.view = view;
        this.spanCount = spanCount;
    }

    @Override
    public final int getSpanSize(int position) {
        RecyclerView recyclerView = this.view.itemsRecycler;
        Integer viewType = null;
        // With no adapter, viewType stays null and every item spans 1.
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                viewType = Integer.valueOf(adapter.getItemViewType(position));
            }
            // View type 25 anywhere, and 16 in the search results adapter, take the whole row
            boolean isFooter = viewType != null && viewType.intValue() == 25;
            boolean isSearchResultsView = adapter instanceof SearchResultsPublicationsAdapter && viewType != null && viewType.intValue() == 16;
            // With spanCount 3, a type-25 item returns 3 and fills the row; a type-16 item returns
            // 3 only inside SearchResultsPublicationsAdapter and 1 in any other adapter.
            if (isFooter || isSearchResultsView) {
                return this.spanCount;
            }
            return 1;
        }
        // Reached only when itemsRecycler is unset; throwUninitializedPropertyAccessException
        // throws, so the throw null after it never runs.
        Intrinsics.throwUninitializedPropertyAccessException("itemsRecycler");
        throw null;
    }
}
