/*
 * Shrinks a view slightly while it is pressed and springs it back on release. updatePressState
 * reads the live pressed drawable state and starts one 200 ms scale animation when that state
 * differs from the last animated one. While an animation runs, further changes are ignored.
 * PressAnimatorListener clears the animator when the animation ends and re-checks, so the view
 * settles on the current state.
 */
package app.onboarding3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class PressScaleAnimator {
    /**
     * Non-null only while an animation runs, and it acts as the busy flag for updatePressState.
     */
    public AnimatorSet animator;
    /**
     * Records the state last animated toward, not the live pressed state.
     */
    public boolean pressed;
    public final float pressedScale = 0.95f;
    public final View view;

    public final void updatePressState() {
        int[] drawableState = this.view.getDrawableState();
        boolean isPressed = false;
        // Scans the whole state array, so state_pressed is found wherever it appears.
        for (int i : drawableState) {
            if (i == android.R.attr.state_pressed) {
                isPressed = true;
            }
        }
        // Only start a new animation when the pressed state changed and none is running
        if (this.pressed != isPressed && this.animator == null) {
            // The pivot is set to the view's centre so it scales toward its middle. For example, a
            // 300x120 view gets a pivot of (150, 60).
            float measuredWidth = ((float) this.view.getMeasuredWidth()) / 2.0f;
            if (!(this.view.getPivotX() == measuredWidth)) {
                this.view.setPivotX(measuredWidth);
            }
            float measuredHeight = ((float) this.view.getMeasuredHeight()) / 2.0f;
            if (!(this.view.getPivotY() == measuredHeight)) {
                this.view.setPivotY(measuredHeight);
            }
            this.pressed = isPressed;
            // Both axes animate from the current X scale.
            float scaleX = this.view.getScaleX();
            float f = 1.0f;
            if (isPressed) {
                f = this.pressedScale;
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(200L);
            // A press decelerates down to 0.95. A release overshoots past 1 with tension 3 before
            // settling back.
            animatorSet.setInterpolator(isPressed ? new DecelerateInterpolator() : new OvershootInterpolator(3.0f));
            animatorSet.play(ObjectAnimator.ofFloat(this.view, View.SCALE_X, scaleX, f)).with(ObjectAnimator.ofFloat(this.view, View.SCALE_Y, scaleX, f));
            AnimatorSet animatorSet2 = animatorSet;
            animatorSet2.setDuration(200);
            this.animator = animatorSet2;
            AnimatorSet animatorSet3 = this.animator;
            if (animatorSet3 != null) {
                animatorSet3.addListener(new PressAnimatorListener(this));
            }
            AnimatorSet animatorSet4 = this.animator;
            if (animatorSet4 != null) {
                animatorSet4.start();
            }
        }
    }

    public PressScaleAnimator(View view2) {
        this.view = view2;
    }
}
