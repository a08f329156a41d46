package handlers;

import app.core.ReachabilityMonitor;
import events.ServicePair;
import io.reactivex.functions.Consumer;

/**
 * Service events for their owner, by kind.
 * Kind 3: ReachabilityMonitor hears that the selected service was replaced (a ServicePair posted on
 * sign-in): the services' reachability is checked again at once.
 * Kind 5: a publication screen (PublicationViewModel, extra = its cid) hears that a service was
 * removed or switched off (ServiceFlag): the publication's subscription request is prepared again.
 */
public final class ServiceEventConsumer implements Consumer<Object> {
    public final Object owner;
    public final int kind;
    public final Object extra;

    public ServiceEventConsumer(Object owner, Object extra, int kind) {
        this.owner = owner;
        this.extra = extra;
        this.kind = kind;
    }

    public ServiceEventConsumer(Object owner, int kind) {
        this.owner = owner;
        this.extra = null;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        if (kind == 3 && event instanceof ServicePair) {
            ((ReachabilityMonitor) owner).forceRefresh();
        } else if (kind == 5) {
            app.home2.PublicationViewModel viewModel = (app.home2.PublicationViewModel) owner;
            viewModel.prepareRequest((String) extra);
            viewModel.updateFavoriteStatus();
        }
    }
}
