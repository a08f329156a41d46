package app.ui;

import android.content.res.ColorStateList;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

import kotlin.jvm.internal.Intrinsics;

/**
 * {@link android.text.style.ClickableSpan} which takes a {@link ColorStateList} instance as a
 * text color source and applies the default color from the state list in
 * {@link #updateDrawState(TextPaint)}.
 */
public abstract class ColorStateClickableSpan extends ClickableSpan {

    /**
     * This stays 0, fully transparent, until setColorStateList is called, and updateDrawState
     * paints with it.
     */
    public ColorStateList colorStateList;
    public int defaultColor;

    /**
     * Sets a new color state list; the default color is only refreshed when the list changes.
     *
     * @param colorStateList color state list, must not be null
     */
    public final void setColorStateList(ColorStateList colorStateList) {
        // areEqual also handles a null current list. Setting an equal list keeps the cached color.
        if (!Intrinsics.areEqual(colorStateList, this.colorStateList)) {
            this.colorStateList = colorStateList;
            defaultColor = colorStateList.getDefaultColor();
        }
    }

    /**
     * Applies the default color of the current color state list.
     */
    @Override
    public void updateDrawState(TextPaint paint) {
        // super sets the link color and underline first. Setting the color afterwards overrides
        // only the color, so the underline stays.
        super.updateDrawState(paint);
        paint.setColor(defaultColor);
    }
}
