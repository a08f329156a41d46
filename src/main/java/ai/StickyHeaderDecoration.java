package ai;

import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps the home's section header in view: once the list has scrolled past its first row (the
 * top block under the toolbar), the sticky container over the list is shown, and it is hidden
 * again when the first row comes back.
 */
public final class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    public final View toolbar;
    public final ViewGroup stickyContainer;

    public StickyHeaderDecoration(View toolbar, ViewGroup stickyContainer) {
        this.toolbar = toolbar;
        this.stickyContainer = stickyContainer;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (stickyContainer == null) {
            return;
        }
        View first = parent.getChildCount() > 0 ? parent.getChildAt(0) : null;
        boolean scrolledPast = first != null && parent.getChildAdapterPosition(first) > 0;
        int visibility = scrolledPast ? View.VISIBLE : View.GONE;
        if (stickyContainer.getVisibility() != visibility) {
            stickyContainer.setVisibility(visibility);
        }
    }
}
