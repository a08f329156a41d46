/*
 * Closes the owning hotzone controller whenever the dialog this listener is attached to is
 * cancelled.
 */
package callbacks;

import android.content.DialogInterface;

public final class CancelListener implements DialogInterface.OnCancelListener {
    public final HotzoneController owner;

    public CancelListener(HotzoneController hotzoneController) {
        this.owner = hotzoneController;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        this.owner.close();
    }
}
