package app.ui;

import android.content.DialogInterface;
import app.core.OrderHelper;
import app.openflow.PurchaseFlow;

/**
 * Kind 1: the progress dialog of a purchase flow waiting for its issue's download is cancelled:
 * the wait stops and the flow's dismiss callback hears that the order did not complete.
 */
public final class DismissAction implements DialogInterface.OnCancelListener {
    public final PurchaseFlow flow;
    public final int kind;

    public DismissAction(PurchaseFlow flow, int kind) {
        this.flow = flow;
        this.kind = kind;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        if (flow.pendingSubscription != null) {
            flow.pendingSubscription.dispose();
            flow.pendingSubscription = null;
        }
        OrderHelper.DismissCallback callback = flow.dismissCallback;
        flow.dismissCallback = null;
        if (callback != null) {
            callback.onDismiss(false);
        }
    }
}
