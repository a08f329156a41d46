package zg;

import app.library.IssueDateViewModel;
import app.premium.PurchaseEvent;
import app.ui.callbacks.OemOrderFragment;
import io.reactivex.functions.Consumer;

/** Kind 1: after a purchase the order screen rereads the issue, its download state and its order button. */
public final class PurchaseEventConsumer implements Consumer<PurchaseEvent> {
    public final OemOrderFragment fragment;
    public final IssueDateViewModel viewModel;
    public final int kind;

    public PurchaseEventConsumer(OemOrderFragment fragment, IssueDateViewModel viewModel, int kind) {
        this.fragment = fragment;
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(PurchaseEvent event) {
        viewModel.refreshIssue();
        viewModel.refreshDownloadState();
        viewModel.refreshButtons();
    }
}
