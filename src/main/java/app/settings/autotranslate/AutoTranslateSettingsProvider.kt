package app.settings.autotranslate

import androidx.lifecycle.ViewModel
import app.autotranslate.AutoTranslationRepository
import app.tracking.AnalyticsService
import javax.inject.Provider

/** Makes the auto-translate settings view model from the translation repository and analytics. */
class AutoTranslateSettingsProvider(
    private val repositoryProvider: Provider<AutoTranslationRepository>,
    private val analyticsProvider: Provider<AnalyticsService>,
) : Provider<ViewModel> {
    override fun get(): ViewModel = AutoTranslateSettingsViewModel(repositoryProvider.get(), analyticsProvider.get())
}
