package routing;

import com.evsanor.pressreader.android.core.RouterFragment;

import app.ui4.BaseFragment3;

/**
 * A screen that holds a router of its own for the screens it opens. Its close button
 * (ViewClickListener2 kind 4) closes that router and, unless the host stands on its own, takes the
 * main router back to its first screen.
 */
public abstract class ChildRouterHost extends BaseFragment3 {
    public RouterFragment childRouterFragment;
    /** Shown on its own rather than inside the main router. */
    public boolean isStandalone;
}
