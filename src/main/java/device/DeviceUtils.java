/*
 * Keeps device facts in static fields shared by the whole process; until initialize() or
 * applyConfiguration() runs, readers get the defaults below, such as density 1. initialize()
 * creates the handler, then fills the size and mode fields, then checks for a speech engine. The
 * many getters with similar names return the same values.
 */
package device;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Device facts the UI sizes itself by (density, screen size class, tablet or phone, display
 * size, system bar heights) and the main-thread handler. initialize() reads them at start and
 * applyConfiguration() again after a configuration change.
 */
public final class DeviceUtils {

    /**
     * Both density and dpScale get metrics.density.
     */
    public static float density = 1f;
    public static float dpScale = 1f;
    public static float scaledDensity = 1f;
    /**
     * Rounded and floored at 1: for example 2.625 gives 3, 0.75 gives 1, and a density under 0.5
     * would round to 0 and is raised to 1.
     */
    public static int roundedDensity = 1;
    /** Configuration screen-layout size: 1 small, 2 normal, 3 large, 4 xlarge. */
    public static int screenSize = Configuration.SCREENLAYOUT_SIZE_NORMAL;
    /**
     * Always the same value as screenSize.
     */
    public static int sizeClass = Configuration.SCREENLAYOUT_SIZE_NORMAL;
    /**
     * Stays 0 until applyConfiguration() runs.
     */
    public static int smallestWidthDp;
    public static boolean isTablet;
    public static Handler mainHandler;
    /** True while the device runs in dark (night) mode. */
    public static boolean nightMode;
    /** True when the device has a text-to-speech engine (listening to articles needs one). */
    public static boolean ttsAvailable;

    private DeviceUtils() {
    }

    public static void initialize(Context context) {
        // Created only once, so repeated initialize() calls keep the same handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        applyConfiguration(context);
        // True when at least one installed service answers the platform's text-to-speech engine
        // intent.
        ttsAvailable = !context.getPackageManager().queryIntentServices(
                new android.content.Intent(android.speech.tts.TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE), 0).isEmpty();
    }

    public static boolean isTtsAvailable() {
        return ttsAvailable;
    }

    public static void applyConfiguration(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        density = metrics.density;
        dpScale = metrics.density;
        scaledDensity = metrics.scaledDensity;
        roundedDensity = Math.max(1, Math.round(metrics.density));
        screenSize = configuration.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        sizeClass = screenSize;
        smallestWidthDp = configuration.smallestScreenWidthDp;
        // Either test is enough: a normal-size layout with a smallest width of 600 dp still counts
        // as a tablet.
        isTablet = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE || smallestWidthDp >= 600;
        // Only the night bits of uiMode are compared, so other UI mode bits don't affect the
        // result.
        nightMode = (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    public static boolean isNightMode() {
        return nightMode;
    }

    public static boolean isTablet() {
        return isTablet;
    }

    public static boolean isPhone() {
        return !isTablet;
    }

    public static boolean isWideScreen() {
        // Needs both a tablet and a smallest width of at least 720 dp.
        return isTablet && smallestWidthDp >= 720;
    }

    public static Handler getMainHandler() {
        // Created on first use, so callers that run before initialize() still get a main-thread
        // handler.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static Handler getHandler() {
        return getMainHandler();
    }

    /** Whether the screen is in landscape now. */
    public static boolean isLandscape() {
        // Reads the system resources at call time rather than a cached field, so it follows the
        // current orientation.
        return android.content.res.Resources.getSystem().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    public static Handler mainHandler() {
        return getMainHandler();
    }

    /** The display size in pixels, without the system decorations that always show. */
    public static Point getDisplaySize(Context context) {
        Point size = new Point();
        Display display = display(context);
        if (display != null) {
            display.getSize(size);
        } else {
            // Without a WindowManager, the size comes from the app's display metrics instead.
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    public static Point getScreenSize(Context context) {
        return getDisplaySize(context);
    }

    public static Point screenSize(Context context) {
        return getDisplaySize(context);
    }

    public static Point getWindowSize(Context context) {
        return getDisplaySize(context);
    }

    /** Pixels of the whole display height that the display metrics leave out (system bars). */
    public static int getExtraHeight(Context context) {
        Display display = display(context);
        if (display == null) {
            return 0;
        }
        Point real = new Point();
        display.getRealSize(real);
        // For example, a real height of 2400 with a display height of 2274 gives 126; max clamps
        // any negative difference to 0.
        return Math.max(0, real.y - getDisplaySize(context).y);
    }

    public static int getInsetHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getStatusBarHeight(Context context) {
        return dimension(context, "status_bar_height");
    }

    public static int statusBarHeight(Context context) {
        return getStatusBarHeight(context);
    }

    public static int getNavigationBarHeight(Context context) {
        return dimension(context, "navigation_bar_height");
    }

    private static int dimension(Context context, String name) {
        Resources resources = context.getResources();
        // Looks the dimension up by name in the platform's own "android" package; an id of 0 means
        // it isn't defined there, which gives 0 pixels.
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    private static Display display(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Uses the window manager's default display, or null when the service is unavailable.
        return windowManager != null ? windowManager.getDefaultDisplay() : null;
    }
}
