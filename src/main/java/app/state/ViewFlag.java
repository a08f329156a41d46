/*
 * Immutable pairing of a view with an enabled flag, both fixed at construction.
 */
package app.state;

import android.view.View;

public final class ViewFlag {


    public final View view;
    public final boolean enabled;

    public ViewFlag(View view, boolean enabled) {
        this.view = view;
        this.enabled = enabled;
    }

}
