/*
 * Shared click listener whose handler takes no action on the view, so clicks have no effect.
 */
package app.ui.callbacks;

import android.view.View;

public final class NoOpClickListener implements View.OnClickListener {
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View view) {
        OemOrderFragment.Companion companion = OemOrderFragment.Companion;
    }
}
