package app.purchase;

import app.premium.PurchaseEvent;

public final class ReloadAndInvoke extends eq.k_2 implements dq.a_2 {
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
        purchaseFragment.getViewModel().reload();
        this.callback.onReloaded.invoke();
        return rp.m_2.a;
    }
}
