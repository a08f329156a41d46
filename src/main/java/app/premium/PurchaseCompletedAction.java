/*
 * Runs after billing acknowledges a restored purchase in handlePurchase. It logs the order's title
 * and date, then proceeds with proceedAfterAuth using the stored navigate flag. Analytics follow
 * navigation: a monthly purchase is tracked when any SKU fully matches the one-month pattern,
 * otherwise a subscription purchase, and then trackPurchase records revenue and trials.
 */
package app.premium;

import app.logging.LogMessageBuilder;
import timber.log.Timber;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PurchaseCompletedAction extends Lambda implements Function0 {
    public final PaymentViewModel viewModel;
    public final boolean navigate;
    public final Purchase purchase;

    public PurchaseCompletedAction(PaymentViewModel paymentViewModel, boolean navigate, Purchase purchase) {
        super(0);
        this.viewModel = paymentViewModel;
        this.navigate = navigate;
        this.purchase = purchase;
    }

    @Override
    public final Object invoke() {
        boolean matched;
        Timber.Forest logger = Timber.Forest;
        logger.d(LogMessageBuilder.create(logger, "Payment", "item purchased-1: ").append(this.viewModel.getIssuesResponse().getTitle()).append(' ').append(this.viewModel.getIssuesResponse().getIssueDate()).toString());
        PaymentViewModel.proceedAfterAuth(this.viewModel, this.navigate);
        ArrayList skus = this.purchase.getSkus();
        // An empty SKU list counts as no match, so it is tracked as a subscription.
        if (!skus.isEmpty()) {
            Iterator it = skus.iterator();
            while (true) {
                if (!it.hasNext()) {
                    matched = false;
                    break;
                }
                // A SKU matches as a whole string: the fixed package prefix, an optional dot plus
                // 0 to 20 letters or digits, then .1month. For example, prefix.gold.1month and
                // prefix.1month match, while prefix.1year doesn't.
                if (Pattern.matches("com\\.sampleapp\\.android(\\.[a-zA-Z0-9]{0,20})?\\.1month", (String) it.next())) {
                    matched = true;
                    break;
                }
            }
        } else {
            matched = false;
        }
        if (matched) {
            this.viewModel.analytics.trackMonthlyPurchase();
        } else {
            this.viewModel.analytics.trackSubscriptionPurchase();
        }
        PaymentViewModel.trackPurchase(this.viewModel, this.purchase);
        return Unit.INSTANCE;
    }
}
