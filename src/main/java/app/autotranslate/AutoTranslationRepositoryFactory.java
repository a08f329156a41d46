/*
 * Dependency provider that builds a new AutoTranslationRepository on each get call. It reads the
 * configuration, user settings and analytics providers and passes their values to the constructor.
 * Each new repository starts with both view-type flags off, and flags set on one instance do not
 * carry over to another built here.
 */
package app.autotranslate;

import config.AppConfiguration;
import config.AppContext;
import app.tracking.AnalyticsService;
import javax.inject.Provider;

public final class AutoTranslationRepositoryFactory implements Provider {
    public final Provider<AnalyticsService> analyticsServiceProvider;
    public final Provider<AppConfiguration> appConfigurationProvider;
    public final Provider<AppContext> userSettingsProvider;

    public AutoTranslationRepositoryFactory(Provider<AppConfiguration> appConfigurationProvider2, Provider<AppContext> userSettingsProvider2, Provider<AnalyticsService> analyticsServiceProvider2) {
        super();
        this.appConfigurationProvider = appConfigurationProvider2;
        this.userSettingsProvider = userSettingsProvider2;
        this.analyticsServiceProvider = analyticsServiceProvider2;
    }

    @Override
    public final Object get() {
        AppConfiguration appConfiguration = appConfigurationProvider.get();
        AppContext userSettings = userSettingsProvider.get();
        AnalyticsService analyticsService = analyticsServiceProvider.get();
        AutoTranslationRepository autoTranslationRepository = new AutoTranslationRepository(appConfiguration, userSettings, analyticsService);
        return autoTranslationRepository;
    }
}
