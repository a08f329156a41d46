/*
 * Dialog button listener with two shared instances that differ only in mode; every mode dismisses
 * the dialog.
 */
package accounts;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    /**
     * The instances keep no state apart from mode, so each can serve any number of dialogs.
     */
    public static final DismissClickListener dismissWithReset = new DismissClickListener(0);
    public static final DismissClickListener dismissOnly = new DismissClickListener(1);
    public final int mode;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Modes other than 0 and 1 also take the dismiss branch.
        switch (mode) {
            case 0:
                int initialState = AccountDetailsFragment.INITIAL_STATE;
                dialogInterface.dismiss();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }

    public DismissClickListener(int mode) {
        this.mode = mode;
    }
}
