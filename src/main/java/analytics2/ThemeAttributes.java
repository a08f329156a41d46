package analytics2;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;

/**
 * Reads values of the current theme.
 */
public final class ThemeAttributes {
    private ThemeAttributes() {
    }

    /**
     * The colour the theme gives attr; black where the theme leaves it out.
     */
    public static int getColor(Context context, int attr) {
        TypedArray array = context.obtainStyledAttributes(new int[]{attr});
        int color = array.getColor(0, Color.BLACK);
        array.recycle();
        return color;
    }
}
