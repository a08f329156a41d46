package app.settings2;

import app.tracking.AnalyticsService;

import repository.DebugRepository;
import repository.HotzoneRepository;
import repository.SettingsRepository;

/**
 * Creates a new SettingsViewModel on every get, pulling each dependency from its provider at that
 * moment.
 */
public final class SettingsViewModel_Factory implements qp.a_2 {
    public final qp.a_2<SettingsRepository> settingsRepositoryProvider;
    public final qp.a_2<AnalyticsService> analyticsServiceProvider;
    public final qp.a_2<HotzoneRepository> hotzoneRepositoryProvider;
    public final qp.a_2<DebugRepository> debugRepositoryProvider;

    public SettingsViewModel_Factory(qp.a_2<SettingsRepository> settingsRepositoryProvider, qp.a_2<AnalyticsService> analyticsServiceProvider, qp.a_2<HotzoneRepository> hotzoneRepositoryProvider, qp.a_2<DebugRepository> debugRepositoryProvider) {
        this.settingsRepositoryProvider = settingsRepositoryProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.hotzoneRepositoryProvider = hotzoneRepositoryProvider;
        this.debugRepositoryProvider = debugRepositoryProvider;
    }

    @Override
    public final Object get() {
        // Argument order must match the SettingsViewModel constructor.
        return new SettingsViewModel(this.settingsRepositoryProvider.get(), this.analyticsServiceProvider.get(), this.hotzoneRepositoryProvider.get(), this.debugRepositoryProvider.get());
    }
}
