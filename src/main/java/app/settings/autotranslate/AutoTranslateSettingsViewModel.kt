package app.settings.autotranslate

import androidx.lifecycle.ViewModel
import app.autotranslate.AutoTranslationRepository
import app.tracking.AnalyticsService

/** The auto-translate settings: the on/off switch, the prompt switch and the saved language pairs. */
class AutoTranslateSettingsViewModel(
    val autoTranslation: AutoTranslationRepository,
    val analyticsService: AnalyticsService,
) : ViewModel()
