package repository;

import app.order.IssueOrderViewModel;
import io.reactivex.functions.Consumer;
import timber.log.Timber;

/** Kind 3: no masthead image could be had: the order screen shows the title as text. */
public final class MastheadErrorHandler implements Consumer<Throwable> {
    public final IssueOrderViewModel viewModel;
    public final String title;
    public final int kind;

    public MastheadErrorHandler(IssueOrderViewModel viewModel, String title, int kind) {
        this.viewModel = viewModel;
        this.title = title;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Timber.e(error);
        viewModel.showMasthead("", title);
    }
}
