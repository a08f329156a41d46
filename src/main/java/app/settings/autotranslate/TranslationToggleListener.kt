package app.settings.autotranslate

import android.widget.CompoundButton

/**
 * The auto-translate switch: stores the setting and enables the prompt option only while
 * auto-translation is on. Turning it off is reported to analytics.
 */
class TranslationToggleListener(private val fragment: AutoTranslateSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val viewModel = fragment.viewModel
        viewModel.autoTranslation.store.preferences.edit().putBoolean("auto_translation_in_settings", isChecked).apply()
        if (!isChecked) {
            viewModel.analyticsService.trackAutoTranslationDisabled("all", "all", app.tracking.AnalyticsTracker.CacheItemType.SETTINGS)
        }
        fragment.binding.autoTranslatePromptTextView.isEnabled = isChecked
        fragment.binding.autoTranslatePromptCheckBox.isEnabled = isChecked
    }
}
