/*
 * Hands every touch on a view to a gesture detector and reports it as consumed, so the view's own
 * touch handling does not run.
 */
package app.fetch;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

/**
 * Consumes all touch events and passes them to the GestureDetector.
 */
public final class GestureTouchListener implements View.OnTouchListener {
    public final GestureDetector gestureDetector;

    public GestureTouchListener(final GestureDetector gestureDetector) {
        super();
        this.gestureDetector = gestureDetector;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent event) {
        GestureDetector detector = this.gestureDetector;
        // Fails with an exception when the listener was built with a null detector.
        Intrinsics.checkNotNullParameter(detector, "$gestureDetector");
        detector.onTouchEvent(event);
        return true;
    }
}
