/*
 * A dialog button listener that dismisses the dialog for either kind, ignoring the button index.
 * PLAIN and READER are the very same instance as PLAIN_MESSAGE_LISTENER, so the four constants
 * hold just two objects.
 */
package app.openflow;

import android.content.DialogInterface;

public final class ReaderDismissListener implements DialogInterface.OnClickListener {
    public static final ReaderDismissListener PLAIN_MESSAGE_LISTENER = new ReaderDismissListener(0);
    public static final ReaderDismissListener MIXED_LISTENER = new ReaderDismissListener(1);
    public static final ReaderDismissListener PLAIN = PLAIN_MESSAGE_LISTENER;
    /** The reader's "no" button (leave the link unopened): it only dismisses. */
    public static final ReaderDismissListener READER = PLAIN_MESSAGE_LISTENER;
    public final int kind;

    public ReaderDismissListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0:
                dialog.dismiss();
                break;
            default:
                dialog.dismiss();
                break;
        }
    }
}
