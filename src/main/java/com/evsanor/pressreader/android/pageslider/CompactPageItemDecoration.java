package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import device.DeviceUtils;

public final class CompactPageItemDecoration extends RecyclerView.ItemDecoration {

    // The first item is shifted right, the last one left and the ones between overlap on both sides.
    @Override
    public final void getItemOffsets(Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int left = (int) (8 * DeviceUtils.density);
        int right = -left;
        if (position != 0) {
            left = right;
            // A lone item stops at position 0 and never reaches this check. It keeps +8dp left and
            // -8dp right, which is 16 and -16px at density 2.
            if (position == parent.getAdapter().getItemCount() - 1) {
                right = (int) (8 * DeviceUtils.density);
            }
        }
        outRect.set(left, 0, right, 0);
    }
}
