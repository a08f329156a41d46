/*
 * A RecyclerView that adds no behaviour of its own. It also holds a layout-change listener that
 * skips layout passes which leave a view's size unchanged.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The app's RecyclerView. */
public class RecyclerViewEx extends RecyclerView {
    public RecyclerViewEx(Context context) {
        this(context, null);
    }

    public RecyclerViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Told once when a view's bounds change, not on every layout pass. */
    public abstract static class LayoutChangeListener implements View.OnLayoutChangeListener {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only width and height are compared, not position. Bounds moving from 0..100 to
            // 20..120 keep a width of 100 and are skipped, while 0..100 becoming 0..120 calls
            // onLayoutChanged.
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                onLayoutChanged();
            }
        }

        public abstract void onLayoutChanged();
    }
}
