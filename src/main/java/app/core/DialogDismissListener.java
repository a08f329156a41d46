/*
 * Stateless singleton button listener that only dismisses its dialog; AccessCheckCallback uses it
 * for the OK button of its error alert.
 */
package app.core;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    public static final DialogDismissListener instance;

    static {
        instance = new DialogDismissListener();
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
