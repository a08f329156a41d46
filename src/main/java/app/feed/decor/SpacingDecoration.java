package app.feed.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Gap between the cells of a horizontal row (a page set's pages, a books carousel), plus the same gap
 * before the first and after the last cell. In a right-to-left row the leading gap is on the right.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final boolean rtl;
    public final int spacing;
    public final List<?> pages;

    public SpacingDecoration(boolean rtl, int spacing, List<?> pages) {
        this.rtl = rtl;
        this.spacing = spacing;
        this.pages = pages;
    }

    public SpacingDecoration(int spacing) {
        this(false, spacing, null);
    }

    /** Whether the row has room before the first and after the last cell. */
    protected boolean hasOuterPadding() {
        return true;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.Adapter<?> adapter = parent.getAdapter();
        int count = adapter != null ? adapter.getItemCount() : (pages != null ? pages.size() : 0);
        int leading = position > 0 || hasOuterPadding() ? spacing : 0;
        int trailing = position == count - 1 && hasOuterPadding() ? spacing : 0;
        if (rtl) {
            outRect.right = leading;
            outRect.left = trailing;
        } else {
            outRect.left = leading;
            outRect.right = trailing;
        }
    }
}
