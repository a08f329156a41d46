/*
 * Reports each vertical scroll change to the single listener given to setListener, so a header can
 * follow the content. Setting null stops the reports.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A scroll view that reports its scroll position, so a header can move with it. */
public class ParallaxScrollView extends ScrollView {
    public ScrollListener listener;

    public ParallaxScrollView(Context context) {
        this(context, null);
    }

    public ParallaxScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The horizontal offsets are dropped. Scrolling from 40 down to 90 calls
        // onScrollChanged(90, 40).
        if (listener != null) {
            listener.onScrollChanged(t, oldt);
        }
    }

    public interface ScrollListener {
        default void onScrollChanged(int scrollY, int oldScrollY) {
        }
    }
}
