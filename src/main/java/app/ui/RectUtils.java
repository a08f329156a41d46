package app.ui;

import android.graphics.Rect;
import android.view.View;

/** Screen rectangles of views. */
public final class RectUtils {
    private RectUtils() {
    }

    /** Puts into out the view's rectangle on screen, cut to bounds. */
    public static void computeVisibleRect(View view, Rect out, Rect bounds) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        out.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        if (!out.intersect(bounds)) {
            out.setEmpty();
        }
    }
}
