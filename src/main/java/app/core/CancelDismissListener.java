package app.core;

import android.content.DialogInterface;

/** OK on the order's server alert: the dialog closes and the caller is told, as a cancel (nothing was ordered). */
public final class CancelDismissListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;

    public CancelDismissListener(OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.completeCallback(true);
    }
}
