/*
 * Builds AccountViewModel instances for dependency injection. Each of the six constructor
 * dependencies comes from its own javax.inject Provider, and the providers are resolved only when
 * get() is called.
 */
package app.ui3;

import app.tracking.AnalyticsService;
import app.auth.register.AuthorizationManager;
import app.library2.ClientConfigRepository;
import config.AccountInfo;
import config.AppConfiguration;

import javax.inject.Provider;

import app.core.ServiceManager;

public final class AccountViewModelFactory implements Provider {
    public final Provider<AnalyticsService> analyticsServiceProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AccountInfo> generalInfoProvider;
    public final Provider<ServiceManager> serviceManagerProvider;
    public final Provider<AuthorizationManager> deviceAuthorizationManagerProvider;
    public final Provider<ClientConfigRepository> clientConfigRepositoryProvider;

    public AccountViewModelFactory(
            Provider<AnalyticsService> provider,
            Provider<AppConfiguration> provider2,
            Provider<AccountInfo> provider3,
            Provider<ServiceManager> provider4,
            Provider<AuthorizationManager> provider5,
            Provider<ClientConfigRepository> provider6
    ) {
        this.analyticsServiceProvider = provider;
        this.appConfigurationProvider = provider2;
        this.generalInfoProvider = provider3;
        this.serviceManagerProvider = provider4;
        this.deviceAuthorizationManagerProvider = provider5;
        this.clientConfigRepositoryProvider = provider6;
    }

    @Override
    public final Object get() {
        AnalyticsService analyticsService = analyticsServiceProvider.get();
        AppConfiguration appConfiguration = appConfigurationProvider.get();
        AccountInfo generalInfo = generalInfoProvider.get();
        ServiceManager serviceManager = serviceManagerProvider.get();
        AuthorizationManager deviceAuthorizationManager = deviceAuthorizationManagerProvider.get();
        ClientConfigRepository clientConfigRepository = clientConfigRepositoryProvider.get();

        return new AccountViewModel(analyticsService, appConfiguration, generalInfo, serviceManager, deviceAuthorizationManager, clientConfigRepository);
    }
}
