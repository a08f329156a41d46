package subscribers;

import app.order.IssueOrderViewModel;
import app.premium.PurchaseEvent;
import io.reactivex.functions.Consumer;

/** Kind 10: a purchase finished somewhere in the app: the order's access is read again. */
public final class PurchaseEventConsumer implements Consumer<PurchaseEvent> {
    public final IssueOrderViewModel viewModel;
    public final int kind;

    public PurchaseEventConsumer(IssueOrderViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(PurchaseEvent event) {
        viewModel.loadAccessState(null);
    }
}
