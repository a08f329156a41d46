/*
 * Swallows every touch on the view it is set on, so the view's default handling never sees it.
 */
package app.fetch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Consumes all touch events.
 */
public final class NoOpTouchListener implements View.OnTouchListener {
    public static final NoOpTouchListener INSTANCE = new NoOpTouchListener();

    public NoOpTouchListener() {
        super();
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        return true;
    }
}
