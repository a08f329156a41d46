/*
 * Provider that builds a new SplashViewModel on each get call, taking the configuration, settings
 * and service manager from their providers at that moment. The constructor takes the providers in
 * the order configuration, settings, service manager, which differs from the field order, so
 * callers must pass them that way.
 */
package app.main.observers;

import config.AppConfiguration;
import config.AppContext;
import app.core.ServiceManager;

public final class SplashViewModelFactory implements javax.inject.Provider {
    public final javax.inject.Provider<AppConfiguration> appConfigProvider;
    public final javax.inject.Provider<ServiceManager> serviceManagerProvider;
    public final javax.inject.Provider<AppContext> userSettingsProvider;

    public SplashViewModelFactory(javax.inject.Provider<AppConfiguration> provider, javax.inject.Provider<AppContext> provider2, javax.inject.Provider<ServiceManager> provider3) {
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
