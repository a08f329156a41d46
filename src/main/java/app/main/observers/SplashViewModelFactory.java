package app.main.observers;

import config.AppConfiguration;
import config.AppContext;
import app.core.ServiceManager;

/**
 * Builds a new SplashViewModel on every get(), reading each provider at that moment.
 */
public final class SplashViewModelFactory implements qp.a_2 {
    public final qp.a_2<AppConfiguration> appConfigProvider;
    public final qp.a_2<ServiceManager> serviceManagerProvider;
    public final qp.a_2<AppContext> userSettingsProvider;

    /**
     * The second parameter is the AppContext and the third the ServiceManager, unlike the field
     * order.
     */
    public SplashViewModelFactory(qp.a_2<AppConfiguration> provider, qp.a_2<AppContext> provider2, qp.a_2<ServiceManager> provider3) {
        this.appConfigProvider = provider;
        this.userSettingsProvider = provider2;
        this.serviceManagerProvider = provider3;
    }

    @Override
    public final Object get() {
        AppConfiguration appConfiguration = this.appConfigProvider.get();
        AppContext appContext = this.userSettingsProvider.get();
        ServiceManager serviceManager = this.serviceManagerProvider.get();
        return new SplashViewModel(appConfiguration, appContext, serviceManager);
    }
}
