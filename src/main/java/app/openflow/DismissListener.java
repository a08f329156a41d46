/*
 * A dialog button listener that dismisses the dialog. Both kinds act the same way, and the button
 * index is ignored.
 */
package app.openflow;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener NEGATIVE = new DismissListener(0);
    public static final DismissListener POSITIVE = new DismissListener(1);
    public final int kind;

    public DismissListener(int kind) {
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
