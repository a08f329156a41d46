package ok;

import app.core.ServiceManager;

import javax.inject.Provider;

/**
 * A switching provider of ServiceComponent: kind 1 makes the RouterKey view model from the
 * service manager's provider; no other kind is bound.
 */
public final class RouterHolder implements Provider<Object> {
    public final Provider<ServiceManager> serviceManagerProvider;
    public final int kind;

    public RouterHolder(Provider<ServiceManager> serviceManagerProvider, int kind) {
        this.serviceManagerProvider = serviceManagerProvider;
        this.kind = kind;
    }

    @Override
    public Object get() {
        if (kind == 1) {
            return new RouterKey(serviceManagerProvider.get());
        }
        throw new AssertionError(kind);
    }
}
