/*
 * Provider that builds a new SettingsViewModel on every get call from four injected providers.
 * Each call asks every provider for an instance, in constructor-argument order. So whether the
 * repositories and analytics service are shared between view models is decided by those providers,
 * not here. The raw Provider type makes get return Object, so callers cast the result.
 */
package app.settings2;

import app.tracking.AnalyticsService;

import repository.DebugRepository;
import repository.HotzoneRepository;
import repository.SettingsRepository;

public final class SettingsViewModel_Factory implements javax.inject.Provider {
    public final javax.inject.Provider<SettingsRepository> settingsRepositoryProvider;
    public final javax.inject.Provider<AnalyticsService> analyticsServiceProvider;
    public final javax.inject.Provider<HotzoneRepository> hotzoneRepositoryProvider;
    public final javax.inject.Provider<DebugRepository> debugRepositoryProvider;

    public SettingsViewModel_Factory(javax.inject.Provider<SettingsRepository> settingsRepositoryProvider, javax.inject.Provider<AnalyticsService> analyticsServiceProvider, javax.inject.Provider<HotzoneRepository> hotzoneRepositoryProvider, javax.inject.Provider<DebugRepository> debugRepositoryProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.hotzoneRepositoryProvider = hotzoneRepositoryProvider;
        this.debugRepositoryProvider = debugRepositoryProvider;
    }

    @Override
    public final Object get() {
        return new SettingsViewModel(this.settingsRepositoryProvider.get(), this.analyticsServiceProvider.get(), this.hotzoneRepositoryProvider.get(), this.debugRepositoryProvider.get());
    }
}
