package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** An image view that fills its height (cropping the sides) unless told not to. */
public class PRImageView extends AppCompatImageView {
    public boolean needFillVertically = true;

    public PRImageView(Context context) {
        this(context, null);
    }

    public PRImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNeedFillVertically(true);
    }

    public void setNeedFillVertically(boolean fill) {
        needFillVertically = fill;
        setScaleType(fill ? ScaleType.CENTER_CROP : ScaleType.FIT_CENTER);
    }
}
