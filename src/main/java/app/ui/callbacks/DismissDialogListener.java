/*
 * Shared dialog button handler whose only action is to dismiss the dialog it was pressed on.
 */
package app.ui.callbacks;

import android.content.DialogInterface;

public final class DismissDialogListener implements DialogInterface.OnClickListener {
    /**
     * A single stateless instance serves every dialog.
     */
    public static final DismissDialogListener INSTANCE = new DismissDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        MyLibraryFragment2.Companion companion = MyLibraryFragment2.Companion;
        dialogInterface.dismiss();
    }
}
