package com.evsanor.pressreader.android.view;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Clips a view to a rounded rectangle. */
public class RoundedViewHelper extends ViewOutlineProvider {
    /** ABSOLUTE: the radius is in pixels; RELATIVE: in percent of the shorter side. */
    public enum RadiusMode {
        ABSOLUTE, RELATIVE
    }

    public int radius;
    public RadiusMode mode = RadiusMode.ABSOLUTE;

    public void apply(View view, int radius, RadiusMode mode) {
        this.radius = radius;
        this.mode = mode;
        view.setOutlineProvider(this);
        view.setClipToOutline(radius > 0);
        view.invalidateOutline();
    }

    @Override
    public void getOutline(View view, Outline outline) {
        int w = view.getWidth();
        int h = view.getHeight();
        float r = mode == RadiusMode.ABSOLUTE ? radius : Math.min(w, h) * radius / 100f;
        outline.setRoundRect(0, 0, w, h, r);
    }
}
