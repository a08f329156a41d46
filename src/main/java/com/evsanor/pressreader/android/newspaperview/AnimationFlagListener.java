/*
 * Mirrors an Animation's lifetime into the animating field of the BaseRenderView it holds. The
 * field is written directly, so it reflects whichever animation started or ended last.
 */
package com.evsanor.pressreader.android.newspaperview;

import android.view.animation.Animation;

/**
 * Keeps the view's animating flag set while the animation runs.
 */
public final class AnimationFlagListener implements Animation.AnimationListener {

    public final BaseRenderView view;

    public AnimationFlagListener(BaseRenderView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        view.animating = true;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        view.animating = false;
    }

    /**
     * Repeats leave the flag untouched.
     */
    @Override
    public final void onAnimationRepeat(Animation animation) {

    }
}
