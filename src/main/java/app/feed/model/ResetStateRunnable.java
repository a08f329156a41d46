package app.feed.model;

/**
 * Sets the drawer state back to None, then calls d() on the view model's disposables.
 */
public final class ResetStateRunnable implements uo.a_2 {
    public final HubViewModel viewModel;

    public ResetStateRunnable(HubViewModel hubViewModel) {
        this.viewModel = hubViewModel;
    }

    @Override
    public final void run() {
        HubViewModel hubViewModel = this.viewModel;
        hubViewModel.state = HubViewModel.DrawerState.None;
        hubViewModel.disposables.d();
    }
}
