package app.home2;

import dq.Function0;
import eq.Lambda;
import rp.Unit;

/**
 * Callback with no arguments that reloads the hub sections every time it runs.
 */
public final class RefreshOnStartLambda extends Lambda implements Function0 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke() {
        this.viewModel.loadSections();
        return Unit.a;
    }

    public RefreshOnStartLambda(PublicationsHubViewModel publicationsHubViewModel) {
        super(0);
        this.viewModel = publicationsHubViewModel;
    }
}
