package app.order;

import io.reactivex.functions.Action;

/** The order's title, its supplements and services are found: the whole screen is refreshed and its access loaded. */
public final class NewspaperLoadAction implements Action {
    public final IssueOrderViewModel viewModel;

    public NewspaperLoadAction(IssueOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        viewModel.onNewspaperLoaded();
    }
}
