package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Frame that an ad of a feed or list is placed in. */
public class AdWrapper extends FrameLayout {
    public AdWrapper(Context context) {
        this(context, null);
    }

    public AdWrapper(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AdWrapper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
