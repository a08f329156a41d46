package app.feed.model;
import io.reactivex.functions.Action;

/**
 * Sets the drawer state back to None, then clears the view model's disposables.
 */
public final class ResetStateRunnable implements Action {
    public final HubViewModel viewModel;

    public ResetStateRunnable(HubViewModel hubViewModel) {
        this.viewModel = hubViewModel;
    }

    @Override
    public final void run() {
        HubViewModel hubViewModel = this.viewModel;
        hubViewModel.state = HubViewModel.DrawerState.None;
        hubViewModel.disposables.clear();
    }
}
