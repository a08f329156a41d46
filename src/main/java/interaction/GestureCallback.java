package interaction;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches a view dispatches (ArticleDetailsView.dispatchTouchEvent) without consuming
 * them: every touch goes to onTouch(event) first, then single and double taps are reported.
 */
public abstract class GestureCallback {
    private GestureDetector detector;

    public abstract void onTouch(MotionEvent event);

    public abstract void onSingleTap();

    public abstract void onDoubleTap();

    /** Called with every event the view dispatches; the detector is made on the first one. */
    public final void onTouch(View view, MotionEvent event) {
        if (detector == null) {
            detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onSingleTap();
                    return false;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    GestureCallback.this.onDoubleTap();
                    return false;
                }
            });
        }
        onTouch(event);
        detector.onTouchEvent(event);
    }
}
