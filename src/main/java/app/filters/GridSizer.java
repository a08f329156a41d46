/*
 * Works out the column count and item width of a cover grid from the screen size, display density
 * and the padding of a shadow drawable. The constructor measures the default display, fixes the
 * edge and shadow padding, then runs layout, and update reruns layout for a new area. Callers read
 * columnCount, itemWidth, landscape and screenWidth afterwards. layoutType 0 counts cells along
 * the usable height and derives item width from cell height; any other value divides the width.
 */
package app.filters;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.evsanor.kioskoymas.android.hc.R;

import device.DeviceUtils;

public final class GridSizer {
    public boolean hub;
    public final Rect shadowPadding;
    public int columnCount;
    public int itemWidth;
    public boolean landscape;
    public int screenWidth;
    public final int edgePadding;

    public GridSizer(Context context, boolean hub) {
        this.hub = hub;
        // Edge padding is 16 dp on tablets and 14 dp otherwise, converted to pixels; at density 2
        // this gives 32 or 28 px.
        if (DeviceUtils.isTablet()) {
            edgePadding = (int) (16 * DeviceUtils.density);
        } else {
            edgePadding = (int)(14 * DeviceUtils.density);
        }

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        landscape = dm.widthPixels >= dm.heightPixels;
        // Shadow padding is raised to at least 8 dp on the left, right and top, while the bottom
        // keeps the drawable's own value; at density 2 a left padding of 5 px becomes 16.
        Drawable shadow = context.getResources().getDrawable(R.drawable.issue_shadow);
        Rect rect = new Rect();
        shadow.getPadding(rect);
        int extraMargin = (int) (8 * DeviceUtils.density);
        rect.left = Math.max(extraMargin, rect.left);
        rect.right = Math.max(extraMargin, rect.right);
        rect.top = Math.max(extraMargin, rect.top);
        shadowPadding = rect;

        // Tablets take layoutType 0 and phones take layoutType 1.
        layout(dm.widthPixels, dm.heightPixels, DeviceUtils.isTablet() ? 0 : 1);
    }

    // Adds one column for hub grids on portrait, low-density tablets with a nearly square screen
    public final int adjustColumns(int screenWidth, int screenHeight, int columnCount) {
        if (!hub || landscape || DeviceUtils.density > 1.5f || !(DeviceUtils.isTablet() && DeviceUtils.screenSize < 4)) return columnCount;

        // Using the shorter and longer sides makes the ratio at least 1 whatever the orientation.
        int width = Math.min(screenWidth, screenHeight);
        int height = Math.max(screenWidth, screenHeight);
        // For example, 800x1024 gives 1.28 and adds a column, while 800x1280 gives 1.6 and keeps
        // the count.
        if ((height / (float)width) < 1.4f) {
            return columnCount + 1;
        }

        return columnCount;
    }

    public final void layout(int screenWidth, int screenHeight, int layoutType) {
        landscape = screenWidth >= screenHeight;
        this.screenWidth = screenWidth;

        if (layoutType == 0) {
            int width;
            float height;

            width = (int) (190 * DeviceUtils.density);
            // The usable height is the screen height minus 44 dp.
            height = screenHeight - 44 * DeviceUtils.density;

            // On a tablet at density 1 with a height of 1000, the usable height is 956, and 956 /
            // (1 * 190) truncates to 5; the count is never below 2.
            columnCount = Math.max(2, adjustColumns(screenWidth, screenHeight, (int) (height / (aspectFactor() * width))));
            float factor = 1 / aspectFactor();

            float taken = shadowPadding.top + shadowPadding.bottom;
            // Shadow top and bottom are added once and then removed per cell; with 8 px each, (956
            // + 16) / 5 - 16 = 178.4, so itemWidth is 178 when the factor is 1.
            float colHeight = (height + taken) / (float) columnCount - taken;
            itemWidth = (int) (factor * colHeight);

            int targetHubColumns = Math.max(2, (int)(height / (int)(124 * DeviceUtils.density)));
        } else {
            // Width minus both edge paddings and the side shadow padding; at density 2 and width
            // 1080, 1080 - 56 - 32 = 992, and 992 / 380 gives 2 columns of 496 px.
            float total = screenWidth - 2*(float)edgePadding;
            total -= shadowPadding.left + shadowPadding.right;
            int width = (int) (190 * DeviceUtils.density);
            columnCount = Math.max(2, adjustColumns(screenWidth, screenHeight, (int) (total / width)));
            itemWidth = (int) (1.0f * (total / columnCount));
        }
    }

    /** The order screen's name for layout: sizes the grid for this screen area. */
    public final void update(int screenWidth, int screenHeight, int layoutType) {
        layout(screenWidth, screenHeight, layoutType);
    }

    /**
     * Phones use a 1.36 height-to-width ratio and tablets a square one; toString multiplies
     * itemWidth by it to report the height.
     */
    public final float aspectFactor() {
        return DeviceUtils.isTablet() ? 1f : 1.36f;
    }

    @Override
    public final String toString() {
        return "Height=" + ((int)(aspectFactor() *  itemWidth)) + " Width=" + itemWidth + " Hub=" + hub;
    }
}
