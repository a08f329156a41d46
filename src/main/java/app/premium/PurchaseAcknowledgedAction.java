/*
 * A no-argument callback that tracks a monthly purchase, then runs PaymentViewModel.trackPurchase
 * for the stored purchase; it navigates nowhere.
 */
package app.premium;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PurchaseAcknowledgedAction extends Lambda implements Function0 {
    public final PaymentViewModel viewModel;
    public final Purchase purchase;

    public PurchaseAcknowledgedAction(PaymentViewModel paymentViewModel, Purchase purchase) {
        super(0);
        this.viewModel = paymentViewModel;
        this.purchase = purchase;
    }

    @Override
    public final Object invoke() {
        this.viewModel.analytics.trackMonthlyPurchase();
        PaymentViewModel.trackPurchase(this.viewModel, this.purchase);
        return Unit.INSTANCE;
    }
}
