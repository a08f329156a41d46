package insets;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Pads a view by the system bars' insets (edge-to-edge screens). */
public final class InsetsHelper {
    private InsetsHelper() {
    }

    /** Applies the insets each time the window hands them to the view. */
    public static void applyInsets(View view) {
        if (view == null) {
            return;
        }
        ViewCompat.setOnApplyWindowInsetsListener(view, (target, insets) -> {
            applyInsets(target, insets);
            return insets;
        });
    }

    public static void applyInsets(View view, WindowInsetsCompat insets) {
        androidx.core.graphics.Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
    }
}
