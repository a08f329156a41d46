package app.ui.layout;

import android.view.View;

import com.evsanor.pressreader.android.view.SwipeRefreshLayoutEx;

/**
 * Keeps two refresh layouts, but getRoot returns only the primary one; the secondary one is reachable
 * only through its field.
 */
public final class SwipeRefreshHolder implements androidx.viewbinding.ViewBinding {
    public final SwipeRefreshLayoutEx primaryRefreshLayout;
    public final SwipeRefreshLayoutEx secondaryRefreshLayout;

    public SwipeRefreshHolder(SwipeRefreshLayoutEx primaryRefreshLayout, SwipeRefreshLayoutEx secondaryRefreshLayout) {
        this.primaryRefreshLayout = primaryRefreshLayout;
        this.secondaryRefreshLayout = secondaryRefreshLayout;
    }

    @Override
    public final View getRoot() {
        return primaryRefreshLayout;
    }
}
