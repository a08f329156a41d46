/*
 * One-argument callback that passes a loaded publications resource to
 * HubViewModel.mergeNewspapers, which stores them as issues on the published hub data, and then
 * returns Unit.
 */
package app.feed.model;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;

public final class ResultsHandler extends Lambda implements Function1 {
    public final HubViewModel viewModel;

    public ResultsHandler(HubViewModel hubViewModel) {
        super(1);
        this.viewModel = hubViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        this.viewModel.mergeNewspapers(resource);
        return Unit.INSTANCE;
    }
}
