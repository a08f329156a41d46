package app.order;

import io.reactivex.functions.Action;

/** The favourite flag is stored: the catalog copy of the title is updated too. */
public final class FavoriteToggleAction implements Action {
    public final IssueOrderViewModel viewModel;

    public FavoriteToggleAction(IssueOrderViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void run() {
        if (viewModel.orderModel.mSelectedNewspaper != null) {
            viewModel.handleEvent(new IssueOrderEvent.UpdateNewspaper(viewModel.orderModel.mSelectedNewspaper));
        }
    }
}
