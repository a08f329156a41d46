package app.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Scroll facts of a list that its endless-scroll listeners read. */
public final class RecyclerViewExtensions {
    private RecyclerViewExtensions() {
    }

    /**
     * How many items follow the last visible one; -1 when the list has no linear layout or shows
     * nothing yet.
     */
    public static int remainingItemCount(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (!(layoutManager instanceof LinearLayoutManager)) {
            return -1;
        }
        int last = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (last == RecyclerView.NO_POSITION) {
            return -1;
        }
        return layoutManager.getItemCount() - 1 - last;
    }
}
