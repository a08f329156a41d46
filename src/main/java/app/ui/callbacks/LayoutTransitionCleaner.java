/*
 * Removes a container's LayoutTransition once its animations finish: each time a transition ends,
 * it checks whether the transition is still running and, if it has stopped, unregisters itself and
 * clears the container's transition.
 */
package app.ui.callbacks;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutTransitionCleaner implements LayoutTransition.TransitionListener {
    public final /* synthetic */ ViewGroup container;

    @Override // android.animation.LayoutTransition.TransitionListener
    public final void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
        boolean finished;
        if (layoutTransition != null) {
            finished = !layoutTransition.isRunning();
        } else {
            finished = false;
        }
        // A null layoutTransition argument counts as not finished, and the getLayoutTransition
        // check skips the cleanup if the container's transition is already cleared.
        if (finished && this.container.getLayoutTransition() != null) {
            this.container.getLayoutTransition().removeTransitionListener(this);
            this.container.setLayoutTransition(null);
        }
    }

    @Override // android.animation.LayoutTransition.TransitionListener
    public final void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
    }

    public LayoutTransitionCleaner(ViewGroup viewGroup) {
        this.container = viewGroup;
    }
}
