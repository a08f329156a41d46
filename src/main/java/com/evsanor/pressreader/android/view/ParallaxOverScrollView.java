/*
 * Passes each vertical scroll change to one optional listener as the new and old offsets, so
 * another view can move with the content. A later setListener replaces the earlier listener, and
 * null stops the reports.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that reports its scroll position and pulls past its top or bottom. */
public class ParallaxOverScrollView extends ScrollView {
    public static final int NO_STATE = 0;
    public ScrollListener scrollListener;

    public ParallaxOverScrollView(Context context) {
        this(context, null);
    }

    public ParallaxOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The scroll view's own handling runs first. Only the vertical values t and oldt go to the
        // listener; for example, a scroll from 120 to 150 calls onScrollChanged(150, 120).
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(t, oldt);
        }
    }

    public interface ScrollListener {
        default void onScrollChanged(int scrollY, int oldScrollY) {
        }
    }

    public interface Listener extends ScrollListener {
    }
}
