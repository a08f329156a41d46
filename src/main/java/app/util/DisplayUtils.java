/*
 * Gives display measurements by forwarding to DeviceUtils, converts dp to pixels with DeviceUtils'
 * density, and reports the orientation.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;

import device.DeviceUtils;

/** Display sizes (see device.DeviceUtils) and the current orientation. */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static Point getDisplaySize(Context context) {
        return DeviceUtils.getDisplaySize(context);
    }

    public static Point getScreenSize(Context context) {
        return DeviceUtils.getScreenSize(context);
    }

    public static int getStatusBarHeight(Context context) {
        return DeviceUtils.getStatusBarHeight(context);
    }

    /**
     * The result is rounded to the nearest pixel: at density 1.5, 3 dp gives 4.5, which rounds to
     * 5.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * DeviceUtils.density);
    }

    /**
     * The orientation is read from the system Resources rather than from any activity's
     * configuration.
     */
    public static boolean isLandscape() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
