/*
 * Shared stateless listener reached through INSTANCE; any click only dismisses the dialog,
 * ignoring the index.
 */
package app.settings2;

import android.content.DialogInterface;

public final class OkClickListener implements DialogInterface.OnClickListener {
    public static final OkClickListener INSTANCE = new OkClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SettingsFragment.Companion companion = SettingsFragment.Companion;
        dialogInterface.dismiss();
    }
}
