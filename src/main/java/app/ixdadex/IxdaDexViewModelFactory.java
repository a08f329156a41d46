/*
 * Supplies IxdaDexViewModel instances for dependency injection, pulling each of the four
 * dependencies from its own provider at the moment get() is called and passing them to the
 * constructor in the same order.
 */
package app.ixdadex;

import advertising.AdvertisementFramework;
import config.AppConfiguration;
import app.core.ServiceManager;
import app.tracking.AnalyticsService;

/**
 * Creates a new IxdaDexViewModel on every get(), so no instance is shared between callers.
 */
public final class IxdaDexViewModelFactory implements javax.inject.Provider {
    /**
     * Providers rather than instances are held, so each get() resolves its dependencies afresh;
     * whether those are shared between view models depends on how they are bound.
     */
    public final javax.inject.Provider<AppConfiguration> applicationConfigurationProvider;
    public final javax.inject.Provider<ServiceManager> serviceManagerProvider;
    public final javax.inject.Provider<AnalyticsService> analyticsServiceProvider;
    public final javax.inject.Provider<AdvertisementFramework> advertisementFrameworkProvider;

    public IxdaDexViewModelFactory(
            javax.inject.Provider<AppConfiguration> applicationConfigurationProvider,
            javax.inject.Provider<ServiceManager> serviceManagerProvider,
            javax.inject.Provider<AnalyticsService> analyticsServiceProvider,
            javax.inject.Provider<AdvertisementFramework> advertisementFrameworkProvider) {
        this.applicationConfigurationProvider = applicationConfigurationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    }

    @Override
    public final Object get() {
        AppConfiguration applicationConfiguration = applicationConfigurationProvider.get();
        ServiceManager serviceManager = serviceManagerProvider.get();
        AnalyticsService analyticsService = analyticsServiceProvider.get();
        AdvertisementFramework advertisementFramework = advertisementFrameworkProvider.get();
        return new IxdaDexViewModel(applicationConfiguration, serviceManager, analyticsService, advertisementFramework);
    }
}
