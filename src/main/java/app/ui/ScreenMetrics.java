package app.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;

import androidx.collection.LruCache;

/**
 * Sizes of the screen and of the bars around the reader's content (system bars and the reader's
 * toolbars), and rectangles of views, for laying out pages and popups.
 */
public final class ScreenMetrics {
    /** Height of the reader's top and bottom toolbars. */
    public static final int TOOLBAR_HEIGHT_DP = 56;

    private ScreenMetrics() {
    }

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    private static int systemDimension(String name) {
        Resources resources = Resources.getSystem();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** Width and height of the screen in pixels. */
    public static Pair<Integer, Integer> getScreenSize() {
        DisplayMetrics metrics = metrics();
        return new Pair<>(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getTopHeight() {
        return getToolbarInset();
    }

    public static int getBottomHeight() {
        return getToolbarInset();
    }

    /** The status bar above the content. */
    public static int getTopInset() {
        return systemDimension("status_bar_height");
    }

    /** The navigation bar below the content. */
    public static int getBottomInset() {
        return systemDimension("navigation_bar_height");
    }

    public static int getToolbarInset() {
        return Math.round(TOOLBAR_HEIGHT_DP * metrics().density);
    }

    /** The view's rectangle in the activity's window. */
    public static Rect getViewRect(View view, Activity activity) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    /** The child's rectangle in the layout coordinates of one of its ancestors (scrolling left out). */
    public static Rect getRelativeRect(View child, View ancestor) {
        Rect rect = new Rect(0, 0, child.getWidth(), child.getHeight());
        View view = child;
        while (view != null && view != ancestor) {
            rect.offset(view.getLeft(), view.getTop());
            ViewParent parent = view.getParent();
            view = parent instanceof View ? (View) parent : null;
        }
        return rect;
    }

    /** Empties a cache of measured page text. */
    public static void clear(LruCache<?, ?> cache) {
        cache.evictAll();
    }
}
