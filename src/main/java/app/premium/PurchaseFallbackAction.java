/*
 * Runs after billing consumes a purchase that was not restored. It logs the order's title and
 * date, then proceeds with proceedAfterAuth only when the order has a non-empty cid. The single
 * purchase and trackPurchase are recorded whether or not it navigated.
 */
package app.premium;

import app.logging.LogMessageBuilder;
import timber.log.Timber;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PurchaseFallbackAction extends Lambda implements Function0 {
    public final PaymentViewModel viewModel;
    public final boolean navigate;
    public final Purchase purchase;

    public PurchaseFallbackAction(PaymentViewModel paymentViewModel, boolean navigate, Purchase purchase) {
        super(0);
        this.viewModel = paymentViewModel;
        this.navigate = navigate;
        this.purchase = purchase;
    }

    @Override
    public final Object invoke() {
        Timber.Forest logger = Timber.Forest;
        logger.d(LogMessageBuilder.create(logger, "Payment", "item purchased-2: ").append(this.viewModel.getIssuesResponse().getTitle()).append(' ').append(this.viewModel.getIssuesResponse().getIssueDate()).toString());
        String cid = this.viewModel.getIssuesResponse().getCid();
        boolean empty = false;
        // A null or empty cid skips navigation. For example, cid "" skips it but still tracks the
        // purchase below.
        if (cid == null || cid.length() == 0) {
            empty = true;
        }
        if (!empty) {
            PaymentViewModel.proceedAfterAuth(this.viewModel, this.navigate);
        }
        this.viewModel.analytics.trackSinglePurchase();
        PaymentViewModel.trackPurchase(this.viewModel, this.purchase);
        return Unit.INSTANCE;
    }
}
