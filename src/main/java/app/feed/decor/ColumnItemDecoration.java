package app.feed.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import device.DeviceUtils;

/**
 * Spacing of a feed grid with the given number of columns: every cell keeps a gap below it, and with
 * more than one column the gap is shared between neighbours (half on each inner side, a full gap at
 * the outer edges). One column gets only the vertical gap.
 */
public class ColumnItemDecoration extends RecyclerView.ItemDecoration {
    public final int columns;
    public final int spacing;

    public ColumnItemDecoration(int columns) {
        this.columns = Math.max(1, columns);
        this.spacing = (int) (16 * DeviceUtils.density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.bottom = spacing;
        if (columns < 2) {
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % columns;
        outRect.left = column == 0 ? spacing : spacing / 2;
        outRect.right = column == columns - 1 ? spacing : spacing / 2;
    }
}
