package app.ixdadex;

import app.ads.AdvertisementFramework;
import app.config.AppConfiguration;
import app.core.ServiceManager;
import app.tracking.AnalyticsService;

/**
 * Creates a new IxdaDexViewModel on every get(), so no instance is shared between callers.
 */
public final class IxdaDexViewModelFactory implements qp.a_2 {
    public final qp.a_2<AppConfiguration> applicationConfigurationProvider;
    public final qp.a_2<ServiceManager> serviceManagerProvider;
    public final qp.a_2<AnalyticsService> analyticsServiceProvider;
    public final qp.a_2<AdvertisementFramework> advertisementFrameworkProvider;

    public IxdaDexViewModelFactory(
            qp.a_2<AppConfiguration> applicationConfigurationProvider,
            qp.a_2<ServiceManager> serviceManagerProvider,
            qp.a_2<AnalyticsService> analyticsServiceProvider,
            qp.a_2<AdvertisementFramework> advertisementFrameworkProvider) {
        this.applicationConfigurationProvider = applicationConfigurationProvider;
        this.serviceManagerProvider = serviceManagerProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.advertisementFrameworkProvider = advertisementFrameworkProvider;
    }

    @Override
    public final Object get() {
        // Every provider is read at call time, in the order the view model constructor takes its
        // arguments.
        AppConfiguration applicationConfiguration = applicationConfigurationProvider.get();
        ServiceManager serviceManager = serviceManagerProvider.get();
        AnalyticsService analyticsService = analyticsServiceProvider.get();
        AdvertisementFramework advertisementFramework = advertisementFrameworkProvider.get();
        return new IxdaDexViewModel(applicationConfiguration, serviceManager, analyticsService, advertisementFramework);
    }
}
