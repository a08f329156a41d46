/*
 * Measures the bubble once against the bounds, then tries each requested placement in order,
 * building a candidate rectangle from the anchor's edges and centre. Top and bottom candidates are
 * slid sideways to stay inside the bounds; side candidates are not moved. The first candidate that
 * passes the checks sets the view's x and y.
 */
package com.evsanor.pressreader.android.tooltips;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.List;

import device.DeviceUtils;

/**
 * A tip bubble with a text, placed next to an anchor rectangle: on the first side (placement) where
 * it fits inside the bounds without covering any of the excluded rectangles. It stays hidden when
 * no side fits.
 */
public class ToolTipView extends FrameLayout {

    public enum Placement {
        BOTTOM, TOP, RIGHT, LEFT
    }

    private final TextView textView;

    public ToolTipView(Context context) {
        this(context, null);
    }

    public ToolTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        // Padding of 8 dp, turned into pixels with the device density.
        int padding = (int) (8 * DeviceUtils.density);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xE0333333);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return textView;
    }

    public void showAt(List<Rect> excluded, Rect anchor, Rect bounds, Placement[] placements) {
        // AT_MOST lets the text wrap within the bounds; the measured size is then used unchanged
        // for every placement tried.
        measure(MeasureSpec.makeMeasureSpec(bounds.width(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(bounds.height(), MeasureSpec.AT_MOST));
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        for (Placement placement : placements) {
            int left;
            int top;
            switch (placement) {
                case BOTTOM:
                    // Centres the bubble on the anchor, e.g. anchor centerX 200 and width 120 give
                    // left 140.
                    left = anchor.centerX() - width / 2;
                    top = anchor.bottom;
                    break;
                case TOP:
                    left = anchor.centerX() - width / 2;
                    top = anchor.top - height;
                    break;
                case RIGHT:
                    left = anchor.right;
                    top = anchor.centerY() - height / 2;
                    break;
                // Reached only by LEFT, the one value not handled above.
                default:
                    left = anchor.left - width;
                    top = anchor.centerY() - height / 2;
                    break;
            }
            if (placement == Placement.BOTTOM || placement == Placement.TOP) {
                // Keeps the bubble inside the bounds horizontally, e.g. bounds 0..480, width 120
                // and left 400 give min(400, 360) = 360.
                left = Math.max(bounds.left, Math.min(left, bounds.right - width));
            }
            Rect place = new Rect(left, top, left + width, top + height);
            // Rect.intersects needs a real overlap, so a bubble that only touches an excluded
            // rectangle's edge is still accepted.
            if (!bounds.contains(place) || overlaps(place, excluded)) {
                continue;
            }
            setX(place.left);
            setY(place.top);
            setVisibility(View.VISIBLE);
            return;
        }
        // Also reached when placements is empty.
        setVisibility(View.GONE);
    }

    private static boolean overlaps(Rect place, List<Rect> excluded) {
        // A null list excludes nothing.
        if (excluded != null) {
            for (Rect rect : excluded) {
                if (Rect.intersects(place, rect)) {
                    return true;
                }
            }
        }
        return false;
    }
}
