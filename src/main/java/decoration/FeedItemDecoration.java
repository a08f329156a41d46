package decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import device.DeviceUtils;

/** The gap below each card of an article flow (8 dp), so that the cards stand apart. */
public final class FeedItemDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, (int) (8 * DeviceUtils.density));
    }
}
