/*
 * A single shared listener, INSTANCE, dismisses the dialog whichever button was pressed; it holds
 * no state, so one object can serve every dialog.
 */
package app.callbacks3;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        Class lastResumedClass = BaseActivity.lastResumedClass;
        dialogInterface.dismiss();
    }

}
