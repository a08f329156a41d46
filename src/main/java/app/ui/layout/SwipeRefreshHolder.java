package app.ui.layout;

import android.view.View;

import com.evsanor.kioskoymas.android.hc.R;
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

    /** Binds the primary refresh layout and the secondary one nested in it. */
    public static SwipeRefreshHolder bind(View view) {
        SwipeRefreshLayoutEx primary = (SwipeRefreshLayoutEx) view;
        SwipeRefreshLayoutEx secondary = view.findViewById(R.id.secondary_refresh_layout);
        return new SwipeRefreshHolder(primary, secondary);
    }
}
