/*
 * Animator listener for PressScaleAnimator that keeps its animator field and pressed flag
 * consistent when a press-scale animation finishes or is cancelled.
 */
package app.onboarding3;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class PressAnimatorListener extends AnimatorListenerAdapter {
    public final PressScaleAnimator scaleAnimator;

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationCancel(Animator animator) {
        super.onAnimationCancel(animator);
        PressScaleAnimator pressScaleAnimator = this.scaleAnimator;
        // A cancel can stop the scale partway, so the scale snaps back to 1 and pressed is
        // cleared. A later updatePressState on a still-pressed view then sees a change and
        // animates again.
        pressScaleAnimator.animator = null;
        pressScaleAnimator.pressed = false;
        pressScaleAnimator.view.setScaleX(1.0f);
        this.scaleAnimator.view.setScaleY(1.0f);
    }

    @Override // android.animation.AnimatorListenerAdapter
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // The animator must be cleared before updatePressState runs, because its guard refuses to
        // start while one is set. This is how a press or release that happened during the
        // animation gets animated now.
        this.scaleAnimator.animator = null;
        this.scaleAnimator.updatePressState();
    }

    public PressAnimatorListener(PressScaleAnimator pressScaleAnimator) {
        this.scaleAnimator = pressScaleAnimator;
    }
}
