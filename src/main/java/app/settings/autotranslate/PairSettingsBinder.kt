/*
 * Binds a saved language pair's row to its delete: the pair leaves the auto-translation store held
 * by the fragment's view model, then its row leaves the container.
 */
package app.settings.autotranslate

import android.view.ViewGroup
import app.autotranslate.LanguagePair
import com.evsanor.pressreader.android.settings.ui.view.AutoTranslationPairSettingsView

/** Deletes a saved language pair and its row. */
class PairSettingsBinder(
    private val fragment: AutoTranslateSettingsFragment,
    private val container: ViewGroup,
    private val view: AutoTranslationPairSettingsView,
) {
    fun onDeleteLanguagePair(pair: LanguagePair) {
        fragment.viewModel.autoTranslation.store.removeTranslationPair(pair)
        // The row goes only after the store call returns.
        container.removeView(view)
    }
}
