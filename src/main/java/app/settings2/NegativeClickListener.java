/*
 * Shared stateless listener for a negative dialog button, via INSTANCE; the click just dismisses
 * the dialog, ignoring its index.
 */
package app.settings2;

import android.content.DialogInterface;

public final class NegativeClickListener implements DialogInterface.OnClickListener {
    public static final NegativeClickListener INSTANCE = new NegativeClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        dialogInterface.dismiss();
    }
}
