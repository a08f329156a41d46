package reader;

import android.content.DialogInterface;

/** "No" of a confirmation: closes the dialog and does nothing else. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
