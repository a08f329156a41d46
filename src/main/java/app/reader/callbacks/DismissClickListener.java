/*
 * Dialog button handler whose kind picks the action. Kind 0 cancels the dialog, which also fires
 * any cancel listener, and every other kind only dismisses it. CANCEL and DISMISS are shared
 * instances of the two kinds.
 */
package app.reader.callbacks;

import android.content.DialogInterface;

public final class DismissClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public static final DismissClickListener CANCEL = new DismissClickListener(0);
    public static final DismissClickListener DISMISS = new DismissClickListener(1);
    /** The plain "No"/close button: only dismisses (the comments thread's delete dialog). */
    public static final DismissClickListener INSTANCE = DISMISS;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                dialogInterface.cancel();
                return;
            default:
                dialogInterface.dismiss();
                return;
        }
    }

    public DismissClickListener(int kind) {
        this.kind = kind;
    }
}
