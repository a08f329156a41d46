package app.purchase;

import app.ui4.BaseFragment2;

public final class ResetStateAction extends eq.k_2 implements dq.a_2 {
    public final PurchaseFragment fragment;

    public ResetStateAction(PurchaseFragment purchaseFragment) {
        super(0);
        this.fragment = purchaseFragment;
    }

    @Override
    public final Object invoke() {
        BaseFragment2 baseFragment = this.fragment;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        baseFragment.setState(0, null);
        return rp.m_2.a;
    }
}
