/*
 * A frame that hands corner rounding to its own RoundedViewHelper, which is applied when
 * setCornerRadius is called.
 */
package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A frame with rounded corners; its children are clipped to them. */
public class RoundedFrameLayout extends FrameLayout {
    public final RoundedViewHelper helper = new RoundedViewHelper();

    public RoundedFrameLayout(Context context) {
        this(context, null);
    }

    public RoundedFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The mode tells the helper how to read the radius; AvatarView, for example, passes 50 with
     * RELATIVE.
     */
    public void setCornerRadius(int radius, RoundedViewHelper.RadiusMode mode) {
        helper.apply(this, radius, mode);
    }
}
