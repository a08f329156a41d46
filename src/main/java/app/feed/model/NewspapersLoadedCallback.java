/*
 * Binds a HubViewModel to one (service, cid) pair so that a loaded issue resource goes to
 * onNewspapersLoaded. That method drops the resource if the service is no longer current and
 * otherwise files the issues under the cid.
 */
package app.feed.model;

import com.evsanor.pressreader.android.core.Service;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import app.core.Resource;

public final class NewspapersLoadedCallback extends Lambda implements Function1 {
    public final HubViewModel viewModel;
    public final Pair<Service, String> pair;

    public NewspapersLoadedCallback(HubViewModel hubViewModel, Pair<Service, String> pair) {
        super(1);
        this.viewModel = hubViewModel;
        this.pair = pair;
    }

    @Override
    public final Object invoke(Object obj) {
        Resource resource = (Resource) obj;
        this.viewModel.onNewspapersLoaded(resource, this.pair);
        return Unit.INSTANCE;
    }
}
