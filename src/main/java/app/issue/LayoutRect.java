/*
 * Stores an integer rectangle as left, top, width and height, built from a space-separated string,
 * four strings, a RectF or ints, and converted to an Android Rect or a zoomed RectF. Every string
 * coordinate goes through parseCoordinate, which turns unreadable input into 0 instead of failing.
 */
package app.issue;

import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;

import logging.Logger2;

public final class LayoutRect {

    public int left;
    public int top;
    public int width;
    public int height;


    /**
     * Any failure, such as fewer than four space-separated parts, is logged and gives null.
     */
    public static LayoutRect parse(String rect) {
        try {
            return new LayoutRect(rect);
        } catch (Exception e) {
            Logger2.error(e);
            return null;
        }
    }

    public LayoutRect(String rect) {
        // Splits on single spaces, so a double space yields an empty part, which parses as 0.
        String[] sizes = rect.split(" ");
        setBounds(sizes[0], sizes[1], sizes[2], sizes[3]);
    }

    public LayoutRect(String left, String top, String width, String height){
        setBounds(left, top, width, height);
    }

    public LayoutRect(RectF rect) {
        // The casts truncate toward zero, so 10.8 becomes 10.
        this((int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
    }

    public LayoutRect(int left, int top, int width, int height){
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public final void setBounds(String left, String top, String width, String height){
        this.left = parseCoordinate(left);
        this.top = parseCoordinate(top);
        this.width = parseCoordinate(width);
        this.height = parseCoordinate(height);
    }

    /**
     * Plain digits go through parseInt. A value with a dot falls through to parseFloat and is
     * truncated, so 12.7 gives 12. A comma value such as 12,5 fails parseFloat and gives 0, as
     * does an empty or null value.
     */
    public final int parseCoordinate(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        if (!value.contains(",") && !value.contains(".")) {
            try {
                return Integer.parseInt(value);
            } catch (Throwable th) {
                // not a plain integer, try it as a float below
            }
        }
        try {
            return (int) Float.parseFloat(value);
        } catch (Throwable th) {
            return 0;
        }
    }

    /**
     * Width and height become the right and bottom edges, so left 10 with width 20 gives right 30.
     */
    public final Rect toRect(){
        return new Rect(left, top, left + width, top +height);
    }

    /**
     * Every edge is scaled by zoom, so left 10 with width 20 at zoom 2 gives left 20 and right 60.
     */
    public final RectF toRectF(float zoom){
        return new RectF(left * zoom, top * zoom, (left + width) * zoom, (top +height) * zoom);
    }

    @Override
    public boolean equals(Object o){
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        LayoutRect rect = (LayoutRect) o;

        if (left != rect.left) return false;
        if (top != rect.top) return false;
        if (width != rect.width) return false;
        return height == rect.height;

    }

    @Override
    public int hashCode(){
        int result = left;
        result = 31 * result + top;
        result = 31 * result + width;
        result = 31 * result + height;
        return result;
    }
}
