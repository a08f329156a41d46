/*
 * Dialog button listener that cancels its dialog whatever button was pressed; the one shared
 * instance keeps no state, so any dialog can reuse it.
 */
package app.dialog3;

import android.content.DialogInterface;

public final class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public static final CancelDialogClickListener instance = new CancelDialogClickListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }
}
