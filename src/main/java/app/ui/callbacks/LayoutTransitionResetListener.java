/*
 * Clears a container's LayoutTransition after its animations end, first unregistering itself from
 * that transition so that it gets no further callbacks.
 */
package app.ui.callbacks;

import android.animation.LayoutTransition;
import android.view.View;
import android.view.ViewGroup;

public final class LayoutTransitionResetListener implements LayoutTransition.TransitionListener {
    public final /* synthetic */ ViewGroup container;

    @Override // android.animation.LayoutTransition.TransitionListener
    public final void endTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
        boolean finished;
        if (layoutTransition != null) {
            finished = !layoutTransition.isRunning();
        } else {
            finished = false;
        }
        // A transition that is still running has other animations left, so the reset waits for a
        // later callback; a null transition is handled the same way.
        if (finished) {
            LayoutTransition layoutTransition2 = this.container.getLayoutTransition();
            if (layoutTransition2 != null) {
                layoutTransition2.removeTransitionListener(this);
            }
            // Unlike the listener removal above, this runs even when the container has no
            // transition.
            this.container.setLayoutTransition(null);
        }
    }

    @Override // android.animation.LayoutTransition.TransitionListener
    public final void startTransition(LayoutTransition layoutTransition, ViewGroup viewGroup, View view, int transitionType) {
    }

    public LayoutTransitionResetListener(ViewGroup viewGroup) {
        this.container = viewGroup;
    }
}
