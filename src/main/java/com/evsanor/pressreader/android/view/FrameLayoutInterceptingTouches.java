/*
 * Lets one outside listener claim touches inside the frame before any child handles them; with no
 * listener set, the frame intercepts like a plain FrameLayout.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/** A frame whose listener sees each touch before the children do, and may take it. */
public class FrameLayoutInterceptingTouches extends FrameLayout {
    public OnTouchListener interceptTouchListener;

    public FrameLayoutInterceptingTouches(Context context) {
        this(context, null);
    }

    public FrameLayoutInterceptingTouches(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterceptTouchListener(OnTouchListener listener) {
        interceptTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A true return takes the gesture: the frame then gets the following events and the child
        // that had them receives a cancel. False leaves normal dispatch.
        if (interceptTouchListener != null && interceptTouchListener.onTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }
}
