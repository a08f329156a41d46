/*
 * Lets a host expose two router fragments and receive activity results; the default methods decide
 * which of the two routers counts as active.
 */
package ui.transitions;

import android.content.Intent;

import com.evsanor.pressreader.android.core.RouterFragment;

public interface RouterHost {
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    RouterFragment getPrimaryFragment();

    RouterFragment getSecondaryFragment();

    /**
     * The main router is always the secondary fragment.
     */
    default RouterFragment getMainRouter() {
        return getSecondaryFragment();
    }

    /** The dialog router while it shows something, else the main router. */
    default RouterFragment getCurrentRouterFragment() {
        RouterFragment primary = getPrimaryFragment();
        // A null primary, or one with a back stack size of 0, falls back to the secondary; a size
        // of 1 or more returns the primary.
        return primary != null && primary.getBackStackSize() > 0 ? primary : getSecondaryFragment();
    }
}
