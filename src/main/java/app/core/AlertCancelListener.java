package app.core;

import android.content.DialogInterface;

/** The order's server alert is cancelled (back): the caller is told, as a cancel. */
public final class AlertCancelListener implements DialogInterface.OnCancelListener {
    public final OrderHelper owner;

    public AlertCancelListener(OrderHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        owner.completeCallback(true);
    }
}
