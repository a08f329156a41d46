package reader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A view that shows the outcome of a check and runs the check again on demand (its retry button:
 * ClickDispatcher's default kind).
 */
public abstract class CheckerCallbackView extends FrameLayout {
    public static final int VIEW_ID = View.NO_ID;

    public CheckerCallbackView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Runs the check again from the given position; force also drops what was cached. */
    public abstract void refresh(int position, boolean force);

    /** refresh with Kotlin's default arguments: mask bit 2 keeps position 0, bit 4 keeps force off. */
    public static void refresh(CheckerCallbackView view, int position, boolean force, int mask) {
        view.refresh((mask & 2) != 0 ? 0 : position, (mask & 4) == 0 && force);
    }
}
