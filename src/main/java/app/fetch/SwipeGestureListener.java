package app.fetch;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

/**
 * Custom GestureDetector.SimpleOnGestureListener to detect swipe gestures.
 *
 * @param enableVerticalSwipe Whether to enable vertical swipe detection
 * @param onSwipeLeft         Callback for left swipe
 * @param onSwipeRight        Callback for right swipe
 * @param onSwipeUp           Callback for a downward vertical fling (optional)
 * @param onSwipeDown         Callback for an upward vertical fling (optional)
 */
public final class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final boolean enableVerticalSwipe;
    /**
     * Any callback may be null, and a missing one makes its direction do nothing.
     */
    public final Function0<Unit> onSwipeLeft;
    public final Function0<Unit> onSwipeRight;
    public final Function0<Unit> onSwipeUp;
    public final Function0<Unit> onSwipeDown;

    public SwipeGestureListener(boolean enableVerticalSwipe,
                                final Function0<Unit> onSwipeLeft,
                                final Function0<Unit> onSwipeRight,
                                final Function0<Unit> onSwipeUp,
                                final Function0<Unit> onSwipeDown) {
        super();
        this.enableVerticalSwipe = enableVerticalSwipe;
        this.onSwipeLeft = onSwipeLeft;
        this.onSwipeRight = onSwipeRight;
        this.onSwipeUp = onSwipeUp;
        this.onSwipeDown = onSwipeDown;
    }

    /**
     * Always returns true, so a fling counts as consumed even when no callback runs or vertical
     * swipes are disabled.
     */
    @Override
    public final boolean onFling(@NonNull final MotionEvent e1, @NonNull final MotionEvent e2,
                           final float velocityX, final float velocityY) {
        Intrinsics.checkNotNullParameter(e1, "e1");
        Intrinsics.checkNotNullParameter(e2, "e2");


        // Detect horizontal swipe (left/right)
        if (java.lang.Math.abs(velocityX) > java.lang.Math.abs(velocityY)) {
            // A negative X velocity means movement toward the left, and zero counts as right.
            if (velocityX < 0) {
                // Swipe left
                if (onSwipeLeft != null) {
                    onSwipeLeft.invoke();
                }
            } else {
                // Swipe right
                if (onSwipeRight != null) {
                    onSwipeRight.invoke();
                }
            }
        }
        // Detect vertical swipe (up/down) only if enabled
        else if (enableVerticalSwipe) {
            if (velocityY < 0) {
                // Swipe up
                if (onSwipeDown != null) {
                    onSwipeDown.invoke();
                }
            } else {
                // Swipe down
                if (onSwipeUp != null) {
                    onSwipeUp.invoke();
                }
            }
        }

        return true;
    }
}
