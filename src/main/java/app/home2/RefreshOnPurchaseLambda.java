/*
 * Kotlin one-argument callback that null-checks the incoming Resource, discards it, and calls
 * loadSections on the held PublicationsHubViewModel, so every emission reloads all hub sections
 * and returns Unit.
 */
package app.home2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import app.core.Resource;
import kotlin.Unit;

public final class RefreshOnPurchaseLambda extends Lambda implements Function1 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((Resource) obj, "it");
        this.viewModel.loadSections();
        return Unit.INSTANCE;
    }

    public RefreshOnPurchaseLambda(PublicationsHubViewModel publicationsHubViewModel) {
        super(1);
        this.viewModel = publicationsHubViewModel;
    }
}
