package results;

import app.order.IssueOrderViewModel;
import io.reactivex.functions.Consumer;

/** Kind 2: the issue's access is known: the order button and the install button follow it, then the caller's follow-up runs. */
public final class AccessLoadedConsumer implements Consumer<Boolean> {
    public final IssueOrderViewModel viewModel;
    public final Runnable then;
    public final int kind;

    public AccessLoadedConsumer(IssueOrderViewModel viewModel, Runnable then, int kind) {
        this.viewModel = viewModel;
        this.then = then;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean purchased) {
        viewModel.setPurchased(purchased);
        viewModel.updateDownloadState();
        viewModel.updateInstallButton();
        if (then != null) {
            then.run();
        }
    }
}
