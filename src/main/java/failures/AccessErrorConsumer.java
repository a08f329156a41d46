package failures;

import app.order.IssueOrderViewModel;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

/** Kind 6: the issue's access could not be read: it counts as not purchased and not subscribable. */
public final class AccessErrorConsumer implements Consumer<Throwable> {
    public final IssueOrderViewModel viewModel;
    public final int kind;

    public AccessErrorConsumer(IssueOrderViewModel viewModel, int kind) {
        this.viewModel = viewModel;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
        viewModel.setPurchased(false);
        viewModel.setCanSubscribe(false);
        viewModel.updateDownloadState();
    }
}
