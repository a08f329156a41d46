/*
 * Draws a round icon button. A GradientDrawable oval, set as the view's background, carries the
 * fill and border colours, and the image sits centred on top.
 */
package com.evsanor.pressreader.android.accounts.authorization.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** A round icon button: an oval in a fill colour with a border, the icon in its middle. */
public class OvalButton extends AppCompatImageView {
    private final GradientDrawable oval = new GradientDrawable();
    private int borderColor;

    public OvalButton(Context context) {
        this(context, null);
    }

    public OvalButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        oval.setShape(GradientDrawable.OVAL);
        setBackground(oval);
        setScaleType(ScaleType.CENTER_INSIDE);
    }

    public void setColor(int color) {
        oval.setColor(color);
    }

    public void setBorderColor(int color) {
        borderColor = color;
        // The stroke is one dp cast down to whole pixels, so density 2.75 gives 2 px and density
        // 0.75 gives 0.
        oval.setStroke((int) getResources().getDisplayMetrics().density, borderColor);
    }
}
