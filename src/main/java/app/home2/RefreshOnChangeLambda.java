/*
 * Kotlin one-argument callback that ignores the Resource it gets, apart from a null check, and
 * calls loadSections on the held PublicationsHubViewModel, so any emitted value triggers a full
 * section reload.
 */
package app.home2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.core.Resource;
import kotlin.Unit;

public final class RefreshOnChangeLambda extends Lambda implements Function1 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Resource) obj, "it");
        this.viewModel.loadSections();
        return Unit.INSTANCE;
    }

    public RefreshOnChangeLambda(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }
}
