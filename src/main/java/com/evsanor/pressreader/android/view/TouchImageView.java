/*
 * The image starts fitted to the center; the first pinch copies the fitted matrix into imageMatrix
 * and switches to the MATRIX scale type, after which pinches scale and drags move that one matrix.
 * The scale field tracks the total zoom, so each pinch step is clamped to keep it between 1 and
 * MAX_SCALE, and a new drawable resets it. While the image is zoomed, the parent is asked not to
 * intercept touches, so drags pan the image instead of scrolling the parent.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/** An image that zooms with two fingers (1x to 4x) and pans while zoomed; taps go to a double-tap listener. */
public class TouchImageView extends AppCompatImageView {
    public static final float MAX_SCALE = 4f;
    public final Matrix imageMatrix = new Matrix();
    /**
     * The product of all applied pinch factors; 1 means the fitted size.
     */
    public float scale = 1f;
    public final ScaleGestureDetector scaleDetector;
    public final GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the step so the total stays in range: at scale 3.5 a raw factor of 1.5
                // becomes min(4/3.5, 1.5) ≈ 1.143, giving exactly 4; at scale 1 a factor of 0.8
                // becomes max(1, 0.8) = 1.
                float factor = Math.max(1f / scale, Math.min(MAX_SCALE / scale, detector.getScaleFactor()));
                // Must run before postScale so the step applies on top of the fitted matrix rather
                // than an empty one.
                startZoom();
                scale *= factor;
                imageMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // At the fitted size a drag is not consumed.
                if (scale <= 1f) {
                    return false;
                }
                // The scroll distances are the previous position minus the current one, so they
                // are negated to move the image with the finger.
                imageMatrix.postTranslate(-dx, -dy);
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    public void setOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        gestureDetector.setOnDoubleTapListener(listener);
    }

    /** The first zoom step takes over the fitted matrix, so zooming starts from what is shown. */
    private void startZoom() {
        if (getScaleType() != ScaleType.MATRIX) {
            imageMatrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        scale = 1f;
        // Returns to the fitted view; the old imageMatrix is replaced from the fitted matrix at
        // the next pinch.
        setScaleType(ScaleType.FIT_CENTER);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (scale > 1f) {
            // Keeps the parent from taking over the gesture while zoomed; at 1x the parent may
            // intercept.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Always true, so the view keeps getting the rest of each gesture.
        return true;
    }
}
