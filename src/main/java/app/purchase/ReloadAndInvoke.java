/*
 * A no-argument action that reloads the PurchaseFragment's payment view model, then calls the
 * reload event's onReloaded callback and returns Unit.
 */
package app.purchase;

import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.premium.PurchaseEvent;

public final class ReloadAndInvoke extends Lambda implements Function0 {
    public final PurchaseFragment fragment;
    public final PurchaseEvent.Reload callback;

    public ReloadAndInvoke(PurchaseFragment purchaseFragment, PurchaseEvent.Reload callback) {
        super(0);
        this.fragment = purchaseFragment;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        PurchaseFragment purchaseFragment = this.fragment;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        // The reload is started before the callback runs, so onReloaded sees a reload already
        // requested but not necessarily finished.
        purchaseFragment.getViewModel().reload();
        this.callback.onReloaded.invoke();
        return Unit.INSTANCE;
    }
}
