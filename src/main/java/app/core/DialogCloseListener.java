/*
 * Shared, stateless click listener that dismisses the dialog whose button was pressed, whatever
 * button index it receives.
 */
package app.core;

import android.content.DialogInterface;

public final class DialogCloseListener implements DialogInterface.OnClickListener {
    public static final DialogCloseListener instance;

    static {
        instance = new DialogCloseListener();
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        dialogInterface.dismiss();
    }
}
