package app.ui3;

import com.android.billingclient.api.Purchase;

import app.billing.BillingService;
import app.library.MyLibraryViewModel;
import app.selection.SelectionEvent;
import app.ui2.SubscriptionPresenter;
import io.reactivex.functions.Consumer;

/**
 * One consumer class for several callers; the kind picks the target's type.
 * 2: SubscriptionPresenter, the session changed (SessionEvent): the subscriptions load again quietly.
 * 3: BillingService, a restored purchase (PurchaseRestoreCallable): handed to its purchase listener.
 * 6: MyLibraryViewModel, a library item ticked or unticked in selection mode (SelectionEvent): the
 *    issue joins or leaves the selected items, and the selection is published again.
 */
public final class ResultConsumer implements Consumer<Object> {
    public final Object target;
    public final int kind;

    public ResultConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 2: {
                ((SubscriptionPresenter) target).loadSubscriptions(true);
                return;
            }
            case 3: {
                BillingService billingService = (BillingService) target;
                if (billingService.purchaseListener != null) {
                    billingService.purchaseListener.onPurchased((Purchase) value, true);
                }
                return;
            }
            case 6: {
                MyLibraryViewModel viewModel = (MyLibraryViewModel) target;
                SelectionEvent event = (SelectionEvent) value;
                if (event.selected) {
                    viewModel.selectedItems.add(event.issue);
                } else {
                    viewModel.selectedItems.remove(event.issue);
                }
                viewModel.selectedIssues.onNext(viewModel.selectedItems);
                return;
            }
            default:
                throw new IllegalArgumentException("ResultConsumer kind " + kind);
        }
    }
}
