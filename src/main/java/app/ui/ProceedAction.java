package app.ui;

import app.openflow.PurchaseFlow;

/**
 * Kind 1: once the download check lets a confirmed order go on, the purchase flow processes it
 * (waiting for an issue that is still downloading, then calling the pending dismiss callback).
 */
public final class ProceedAction implements Runnable {
    public final PurchaseFlow flow;
    public final boolean confirmed;
    public final int kind;

    public ProceedAction(PurchaseFlow flow, boolean confirmed, int kind) {
        this.flow = flow;
        this.confirmed = confirmed;
        this.kind = kind;
    }

    @Override
    public void run() {
        flow.checkAndProcess(flow.activity, flow.pendingDismiss, confirmed, flow.isFree, flow.orderHelper.orderState);
    }
}
