/*
 * An animator listener that, on each frame, tints the button background with the current animated
 * value, which must be an Int color or the cast throws.
 */
package ui.widgets

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.widget.Button
import androidx.core.view.ViewCompat

class ContinueButtonColorUpdater(private val continueButton: Button) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val tintAccent = ColorStateList.valueOf(animator.animatedValue as Int)
        ViewCompat.setBackgroundTintList(continueButton, tintAccent)
    }
}
