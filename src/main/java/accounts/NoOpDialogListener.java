package accounts;

import android.content.DialogInterface;

/** A dialog button that only closes the dialog (the dialog closes itself on any button). */
public final class NoOpDialogListener implements DialogInterface.OnClickListener {
    public static final NoOpDialogListener INSTANCE = new NoOpDialogListener();

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
    }
}
