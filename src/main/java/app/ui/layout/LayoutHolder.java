package app.ui.layout;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Holds the coordinator layout and the swipe holder; getRoot returns the coordinator layout.
 */
public final class LayoutHolder implements androidx.viewbinding.ViewBinding {
    public final CoordinatorLayout coordinatorLayout;
    public final SwipeRefreshHolder swipeHolder;

    public LayoutHolder(CoordinatorLayout coordinatorLayout, SwipeRefreshHolder swipeHolder, CoordinatorLayout layout) {
        this.coordinatorLayout = coordinatorLayout;
        this.swipeHolder = swipeHolder;
    }

    @Override
    public final View getRoot() {
        return coordinatorLayout;
    }
}
