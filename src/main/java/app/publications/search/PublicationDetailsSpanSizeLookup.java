/*
 * Decides how many grid columns each publication-details cell spans, giving whole rows to some
 * view types and one column to the rest.
 */
package app.publications.search;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.publications.ui.PublicationDetailsGridAdapter;

import com.evsanor.pressreader.android.publications.view.PublicationDetailsView;

public final class PublicationDetailsSpanSizeLookup
        extends GridLayoutManager.SpanSizeLookup {

    public final PublicationDetailsView view;
    private final int spanCount;

    public PublicationDetailsSpanSizeLookup(
            PublicationDetailsView view,
            int spanCount
    ) {
        this.view = view;
        this.spanCount = spanCount;
    }

    // View types 14 and 15, and 16 in the grid adapter, take the whole row
    @Override
    public int getSpanSize(int position) {
        RecyclerView.Adapter<?> adapter = view.itemsRecycler.getAdapter();
        Integer viewType = adapter != null ? Integer.valueOf(adapter.getItemViewType(position)) : null;
        boolean isFullRowType = (viewType != null && viewType.intValue() == 14)
                || (viewType != null && viewType.intValue() == 15);
        // Type 16 counts as a full row only when the adapter is the grid adapter; with any other
        // adapter it spans one column. For example, with 4 spans, type 14 or 15 returns 4, type 16
        // in the grid adapter returns 4, and any other type, or a missing adapter, returns 1.
        boolean isGridFullRow = adapter instanceof PublicationDetailsGridAdapter
                && viewType != null
                && viewType.intValue() == 16;
        if (isFullRowType || isGridFullRow) {
            return spanCount;
        }
        return 1;
    }
}
