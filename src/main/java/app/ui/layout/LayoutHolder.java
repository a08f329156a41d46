package app.ui.layout;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.kioskoymas.android.hc.R;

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

    /** Binds an inflated home-feed layout: the root coordinator layout and its two refresh layouts. */
    public static LayoutHolder bind(View view) {
        CoordinatorLayout root = (CoordinatorLayout) view;
        SwipeRefreshHolder swipeHolder = SwipeRefreshHolder.bind(view.findViewById(R.id.swipe_refresh_layout));
        return new LayoutHolder(root, swipeHolder, root);
    }
}
