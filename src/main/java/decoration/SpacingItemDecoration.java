package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Leaves a gap (px) to the end side of and below every cell of a grid, so that with the list's own
 * start and top padding each cell is framed by the same spacing. Cells whose view is of one of
 * excludedViewClasses (a full-width header, for example) get no gap.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;
    public List<Class<?>> excludedViewClasses = new ArrayList<>();

    public SpacingItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (excludedViewClasses != null && excludedViewClasses.contains(view.getClass())) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.right = spacing;
        outRect.bottom = spacing;
    }
}
