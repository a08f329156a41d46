/*
 * Provider that builds a DigestViewModel from a service manager provider and an analytics
 * provider.
 */
package app.ui3;

import app.core.ServiceManager;
import app.tracking.AnalyticsService;
import app.util.ValueProvider;

public final class DigestViewModelFactory implements ValueProvider {
    public final ValueProvider<ServiceManager> serviceManagerProvider;
    public final ValueProvider<AnalyticsService> analyticsTrackerProvider;

    public DigestViewModelFactory(ValueProvider<ServiceManager> provider, ValueProvider<AnalyticsService> provider2) {
        this.serviceManagerProvider = provider;
        this.analyticsTrackerProvider = provider2;
    }

    @Override
    public final Object get() {
        // Both providers are queried on every get, so each call returns a new view model built
        // from their current values.
        ServiceManager serviceManager = this.serviceManagerProvider.get();
        AnalyticsService analyticsService = this.analyticsTrackerProvider.get();
        return new DigestViewModel(serviceManager, analyticsService);
    }
}
