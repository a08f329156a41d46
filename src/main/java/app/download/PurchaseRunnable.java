package app.download;

import io.reactivex.functions.Action;

import app.billing.BillingService;

import com.android.billingclient.api.Purchase;
import com.evsanor.pressreader.android.core.Service;

import app.billing.BillingService.PurchaseListener;

public final class PurchaseRunnable implements Action {

    public final int kind;

    public final Object owner;
    public final Object payload;
    public final boolean flag;

    public PurchaseRunnable(Object owner, Object payload, boolean flag, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.flag = flag;
    }

    @Override
    public void run() {
        // kind decides the types: 0 expects a MyLibraryCatalog owner with a Service payload, any
        // other value a BillingService with a Purchase; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                ((MyLibraryCatalog) owner).sync((Service) payload);
                break;

            default:
                Purchase purchase = (Purchase) payload;
                PurchaseListener listener = ((BillingService) owner).purchaseListener;
                // With no listener registered the purchase result is dropped; flag is only used on
                // this branch.
                if (listener != null) {
                    listener.onPurchased(purchase, flag);
                }
                break;

        }
    }
}
