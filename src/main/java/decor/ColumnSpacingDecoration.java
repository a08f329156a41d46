package decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Leaves a gap (px) after every cell of a grid, to its end side and below it. */
public class ColumnSpacingDecoration extends RecyclerView.ItemDecoration {
    public final int space;

    public ColumnSpacingDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.right = space;
        outRect.bottom = space;
    }
}
