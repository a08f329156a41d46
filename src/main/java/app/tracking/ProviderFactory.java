package app.tracking;

import java.util.Objects;
import java.util.Set;

import app.di.AppModule;

import javax.inject.Provider;


import settings.SettingsWrapper;

import app.translation.TranslationService;

/**
 * This class is used to provide several instances for DI framework.
 *
 */
public final class ProviderFactory implements Provider {

    /**
     * Selects what get builds: 0 wraps a provided Set in AnalyticsService, 1 reads an AppModule,
     * anything else reads an AppModule's translation service.
     */
    private final int kind;
    private final Object source;

    /**
     * source must match the type kind expects, or get fails with a ClassCastException.
     */
    public ProviderFactory(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    public static ProviderFactory create(Provider provider) {
        return new ProviderFactory(provider, 0);
    }

    @Override // qp.Provider
    public final Object get() {
        switch (kind) {
            case 0:
                Set set = (Set) ((Provider) source).get();
                return new AnalyticsService(set);
            case 1:
                AppModule appModule = (AppModule) source;
                return new SettingsWrapper(appModule.settings);
            default:
                TranslationService translationService = ((AppModule) source).translationService;
                // A null translationService throws here instead of being returned.
                Objects.requireNonNull(translationService, "Cannot return null from a non-@Nullable @Provides method");
                return translationService;
        }
    }
}
