/*
 * Pads the horizontal page strip only at its two ends: the first item gets its own gapWidth on the
 * left and the last item gets its gapWidth on the right.
 */
package com.evsanor.pressreader.android.pageslider;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.pageslider.adapter.PageSliderAdapter;
import app.pageslider.adapter.PageSliderItem;

public final class PageItemDecoration extends RecyclerView.ItemDecoration{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        PageSliderAdapter adapter = (PageSliderAdapter) parent.getAdapter();
        PageSliderItem pageSliderItem = adapter.getPageItem(position);

        int left = 0;
        int right = 0;
        // Inner items get no offset, so the gaps only let the strip scroll its end pages away from
        // the edges. With a single item, the position 0 branch wins, so that item gets only the
        // left gap.
        if (position == 0) {
            left = pageSliderItem.gapWidth;
        } else if (position == parent.getAdapter().getItemCount() - 1) {
            right = pageSliderItem.gapWidth;
        }
        outRect.set(left, 0, right, 0);
    }
}
