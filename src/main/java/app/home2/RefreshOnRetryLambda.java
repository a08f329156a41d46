package app.home2;

import dq.Function1;
import eq.Intrinsics;
import eq.Lambda;
import app.core.Resource;
import rp.Unit;

/**
 * Reloads the hub sections on every call. The argument must be a Resource or the cast fails, and
 * its content is not read.
 */
public final class RefreshOnRetryLambda extends Lambda implements Function1 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.f((Resource) obj, "it");
        this.viewModel.loadSections();
        return Unit.a;
    }

    public RefreshOnRetryLambda(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }
}
