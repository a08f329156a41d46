package app.util;

import android.content.res.Resources;

/** Layout sizes fitted to the device's screen. */
public final class LayoutUtils {
    private LayoutUtils() {
    }

    /** A width in pixels, no wider than the screen. */
    public static int adjustWidth(int width) {
        return Math.min(width, Resources.getSystem().getDisplayMetrics().widthPixels);
    }
}
