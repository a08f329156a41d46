package handlers;

import app.core.ReachabilityMonitor;
import events.ServicePair;
import io.reactivex.functions.Consumer;

/**
 * Service events for their owner, by kind.
 * Kind 3: ReachabilityMonitor hears that the selected service was replaced (a ServicePair posted on
 * sign-in): the services' reachability is checked again at once.
 */
public final class ServiceEventConsumer implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public ServiceEventConsumer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object event) {
        if (kind == 3 && event instanceof ServicePair) {
            ((ReachabilityMonitor) owner).forceRefresh();
        }
    }
}
