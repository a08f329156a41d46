/*
 * Supplies a new RegistrationPresenter on every get call. Each of the five dependencies is pulled
 * from its own provider at that moment, so the lifetime of each dependency is set by its provider,
 * not here.
 */
package app.registration3;

import app.tracking.AnalyticsService;

import app.core.ServiceManager;

import javax.inject.Provider;

import config.AccountInfo;
import config.AppConfiguration;
import config.AppContext;

public final class RegistrationPresenterProvider implements Provider {
    public final Provider<AnalyticsService> analyticsServiceProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AccountInfo> generalInfoProvider;
    public final Provider<ServiceManager> serviceManagerProvider;
    public final Provider<AppContext> userSettingsProvider;

    public RegistrationPresenterProvider(Provider<AnalyticsService> provider, Provider<AppConfiguration> provider2, Provider<AccountInfo> provider3, Provider<AppContext> provider4, Provider<ServiceManager> provider5) {
        this.analyticsServiceProvider = provider;
        this.appConfigurationProvider = provider2;
        this.generalInfoProvider = provider3;
        this.userSettingsProvider = provider4;
        this.serviceManagerProvider = provider5;
    }

    @Override
    public final Object get() {
        // Arguments must follow the presenter constructor's order: analytics, configuration,
        // account info, user settings, then service manager. A null from any provider fails the
        // presenter's parameter checks.
        return new RegistrationPresenter(this.analyticsServiceProvider.get(), this.appConfigurationProvider.get(), this.generalInfoProvider.get(), this.userSettingsProvider.get(), this.serviceManagerProvider.get());
    }
}
