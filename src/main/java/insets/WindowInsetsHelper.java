package insets;

import android.view.View;

/** The screens' entry to InsetsHelper: pads the view by the system bars' insets. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    public static void applyTo(View view) {
        InsetsHelper.applyInsets(view);
    }

    public static void apply(View view) {
        InsetsHelper.applyInsets(view);
    }
}
