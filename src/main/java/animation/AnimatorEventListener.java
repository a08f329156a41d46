/*
 * Single-method callback that is handed the Animator an animation event concerns.
 */
package animation;

import android.animation.Animator;

public interface AnimatorEventListener {

    void onAnimationEvent(Animator animator);

}
