/*
 * Inner animation of BaseRenderView that runs the base transformation step and then forces the
 * view's flinging, animating, scrolling and zooming flags to false on each frame.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.animation.Transformation;

/**
 * Animation that clears the view's gesture flags on every step.
 */
public final class FlagResetAnimation extends BaseRenderView.BaseAnimation {

    public final BaseRenderView view;

    public FlagResetAnimation(BaseRenderView view, final float fromProgress, final float toProgress) {
        // The qualified super call supplies the enclosing BaseRenderView instance that the inner
        // BaseAnimation class requires.
        view.super(fromProgress, toProgress);
        this.view = view;
    }

    @Override
    public final void applyTransformation(final float interpolatedTime, final Transformation t) {
        super.applyTransformation(interpolatedTime, t);

        view.flinging = false;
        view.animating = false;
        view.scrolling = false;
        view.zooming = false;
    }
}
