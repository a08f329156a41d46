package app.home2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A load of one hub section has finished (with or without a result): the hub is built again from
 * what the caches now hold.
 */
public class HubReloadCallback implements Function0<Unit>, Function1<Object, Unit> {
    public final PublicationsHubViewModel viewModel;

    public HubReloadCallback(PublicationsHubViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.loadSections();
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object result) {
        return invoke();
    }
}
