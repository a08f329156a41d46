/*
 * A dialog button listener that, for every kind, dismisses the clicked dialog whichever button was
 * pressed; the three shared instances cover kinds 0, 1 and 2, and the presenter passes
 * DISMISS_ONLY for its OK and retry buttons.
 */
package app.auth.register;

import android.content.DialogInterface;

import pages.PageState;
import app.settings2.SettingsFragment;

public final class DialogDismissListener implements DialogInterface.OnClickListener {

    public static final DialogDismissListener DISMISS_ONLY = new DialogDismissListener(0);
    public static final DialogDismissListener DISMISS_AND_MARK = new DialogDismissListener(1);
    public static final DialogDismissListener DISMISS_AND_LOG = new DialogDismissListener(2);

    /**
     * 0 and 1 have their own cases; every other value, 2 or beyond, takes the default branch.
     */
    public final int kind;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            case 1: {
                // reads the page state; the value is not used
                int count = PageState.count;
                dialog.dismiss();
                break;
            }
            default: {
                // reads the settings companion; the value is not used
                SettingsFragment.Companion companion = SettingsFragment.Companion;
                dialog.dismiss();
                break;
            }
        }
    }

    public DialogDismissListener(int kind) {
        this.kind = kind;
    }
}
