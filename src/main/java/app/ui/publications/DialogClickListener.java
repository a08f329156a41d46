/*
 * Shared dialog button listeners, selected by type: NEGATIVE_CLICK_LISTENER (type 0) and
 * DISMISS_LISTENER (type 1) both close the dialog when their button is pressed.
 */
package app.ui.publications;

import android.content.DialogInterface;

import app.settings2.SettingsFragment;

import com.evsanor.pressreader.android.oem.publications.view.ToolbarActionsView;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public static final DialogClickListener NEGATIVE_CLICK_LISTENER = new DialogClickListener(0);
    public static final DialogClickListener DISMISS_LISTENER = new DialogClickListener(1);
	public final int type;

    public DialogClickListener(int type) {
        this.type = type;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Any type other than 0 falls to the default branch; both branches ignore the button index
        // i, so a listener can sit on any button.
        switch (this.type) {
            case 0:
                int i2 = ToolbarActionsView.NO_VALUE;
                dialogInterface.dismiss();
                return;
            default:
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                dialogInterface.dismiss();
                return;
        }
    }
}
