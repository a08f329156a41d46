/*
 * Kotlin no-argument callback that calls loadSections on the held PublicationsHubViewModel each
 * time it is invoked and returns Unit; there is no input to check.
 */
package app.home2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class RefreshOnStartLambda extends Lambda implements Function0 {
    public final PublicationsHubViewModel viewModel;

    @Override
    public final Object invoke() {
        this.viewModel.loadSections();
        return Unit.INSTANCE;
    }

    public RefreshOnStartLambda(PublicationsHubViewModel publicationsHubViewModel) {
        super(0);
        this.viewModel = publicationsHubViewModel;
    }
}
