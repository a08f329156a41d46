package app.home2;

import dq.Function1;
import eq.Intrinsics;
import eq.Lambda;
import app.core.Resource;
import rp.Unit;

public final class RefreshOnChangeLambda extends Lambda implements Function1 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.f((Resource) obj, "it");
        this.viewModel.loadSections();
        return Unit.a;
    }

    public RefreshOnChangeLambda(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }
}
