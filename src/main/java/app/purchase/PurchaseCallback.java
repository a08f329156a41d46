/*
 * Carries the result of the order helper's dismissal back to a purchase request. When the order UI
 * is dismissed, the boolean outcome goes to the request's onResult callback, and then the
 * fragment's orderHelper reference is cleared.
 */
package app.purchase;

import kotlin.jvm.internal.Intrinsics;

import app.core.OrderHelper;
import app.premium.PurchaseEvent;

public final class PurchaseCallback implements OrderHelper.DismissCallback {
    public final PurchaseFragment fragment;
    public final PurchaseEvent.Order request;

    public PurchaseCallback(PurchaseEvent.Order request, PurchaseFragment fragment) {
        this.request = request;
        this.fragment = fragment;
    }

    @Override
    public final void onDismiss(boolean z) {
        PurchaseEvent.Order order = this.request;
        PurchaseFragment purchaseFragment = this.fragment;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        Intrinsics.checkNotNullParameter(order, "$request");
        Intrinsics.checkNotNullParameter(purchaseFragment, "this$0");
        order.onResult.invoke(z);
        // Cleared after the result callback so that a later order can set up a new helper. If
        // onResult throws, the reference stays set.
        purchaseFragment.orderHelper = null;
    }
}
