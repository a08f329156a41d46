package app.settings.autotranslate

import android.widget.CompoundButton

/** The prompt switch: whether the reader may offer to always translate a language pair. */
class PromptToggleListener(private val fragment: AutoTranslateSettingsFragment) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        fragment.viewModel.autoTranslation.setCanOfferAutoTranslation(isChecked)
    }
}
