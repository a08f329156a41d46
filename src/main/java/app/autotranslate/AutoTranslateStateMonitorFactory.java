/*
 * Dependency provider that builds a new AutoTranslateStateMonitor from four injected providers.
 * Each get call pulls one value from every provider and passes them to the constructor. Every call
 * therefore yields a separate monitor, which registers its own listeners and bus subscriptions as
 * soon as it is created.
 */
package app.autotranslate;

import app.core.ReachabilityMonitor;
import callbacks.HotzoneController;
import config.AppConfiguration;
import javax.inject.Provider;

public final class AutoTranslateStateMonitorFactory implements Provider {
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AutoTranslationRepository> autoTranslationRepositoryProvider;
    public final Provider<HotzoneController> hotzoneControllerProvider;
    public final Provider<ReachabilityMonitor> reachabilityServiceProvider;

    public AutoTranslateStateMonitorFactory(Provider<ReachabilityMonitor> reachabilityServiceProvider2, Provider<HotzoneController> hotzoneControllerProvider2, Provider<AppConfiguration> appConfigurationProvider2, Provider<AutoTranslationRepository> autoTranslationRepositoryProvider2) {
        super();
        this.reachabilityServiceProvider = reachabilityServiceProvider2;
        this.hotzoneControllerProvider = hotzoneControllerProvider2;
        this.appConfigurationProvider = appConfigurationProvider2;
        this.autoTranslationRepositoryProvider = autoTranslationRepositoryProvider2;
    }

    @Override
    public final Object get() {
        ReachabilityMonitor reachabilityService = reachabilityServiceProvider.get();
        HotzoneController hotzoneController = hotzoneControllerProvider.get();
        AppConfiguration appConfiguration = appConfigurationProvider.get();
        AutoTranslationRepository autoTranslationRepository = autoTranslationRepositoryProvider.get();
        AutoTranslateStateMonitor autoTranslateStateMonitor = new AutoTranslateStateMonitor(reachabilityService, hotzoneController, appConfiguration, autoTranslationRepository);
        return autoTranslateStateMonitor;
    }
}
