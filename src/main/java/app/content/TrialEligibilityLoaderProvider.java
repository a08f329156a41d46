/*
 * A javax.inject Provider that builds a TrialEligibilityLoader from the injected ServiceManager
 * provider.
 */
package app.content;

import app.core.ServiceManager;
import javax.inject.Provider;

public final class TrialEligibilityLoaderProvider implements Provider {
    public final Provider<ServiceManager> serviceManagerProvider;

    public TrialEligibilityLoaderProvider(Provider<ServiceManager> provider) {
        this.serviceManagerProvider = provider;
    }

    @Override
    public final Object get() {
        // Creates a new loader on every get call. The ServiceManager provider is asked again each
        // time.
        ServiceManager serviceManager = this.serviceManagerProvider.get();
        return new TrialEligibilityLoader(serviceManager);
    }
}
