/*
 * A no-argument action that resets the purchase fragment's state by calling the base-fragment
 * setState with 0 and no payload, then returns Unit.
 */
package app.purchase;

import io.reactivex.functions.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import app.ui4.BaseFragment2;

public final class ResetStateAction extends Lambda implements Function0 {
    public final PurchaseFragment fragment;

    public ResetStateAction(PurchaseFragment purchaseFragment) {
        super(0);
        this.fragment = purchaseFragment;
    }

    @Override
    public final Object invoke() {
        BaseFragment2 baseFragment = this.fragment;
        PurchaseFragment.Companion companion = PurchaseFragment.companion;
        // The call goes through the BaseFragment2 type; this one setState call is the whole
        // effect.
        baseFragment.setState(0, null);
        return Unit.INSTANCE;
    }
}
