/*
 * Settings screen for automatic translation. In onAttach the app component injects the view model
 * factory. bindData then fills both checkboxes from the view model's auto-translation store and
 * wires their toggle listeners. It also adds one row per stored language pair, each with a delete
 * action. A boolean argument decides whether the screen shows its own toolbar with back navigation
 * and whether the container fits system windows.
 */
package app.settings.autotranslate

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.di4.DaggerAppComponent as AppComponent
import app.di.ComponentProvider
import app.ui4.BaseFragment
import app.util.ViewHelpers
import app.ui.support.ViewClickListener
import androidx.appcompat.app.AlertDialog
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.settings.databinding.FragmentAutoTranslateSettingsBinding
import com.evsanor.pressreader.android.settings.ui.view.AutoTranslationPairSettingsView
import java.util.Locale
import javax.inject.Inject

class AutoTranslateSettingsFragment : BaseFragment<FragmentAutoTranslateSettingsBinding>() {
    @Inject
    lateinit var viewModelProvider: ViewModelProvider.Factory

    // When set, the screen shows its own toolbar and does not fit system windows
    private val translationOpen: Boolean by lazy {
        // With no arguments at all, DEFAULT_FLAG (0) gives false. A bundle that lacks the key also
        // gives false, because that is getBoolean's default.
        arguments?.getBoolean(ARG_TRANSLATION_DRAWER) ?: (DEFAULT_FLAG == 1)
    }
    /**
     * The delegate builds the view model on first access with the injected factory, so injection
     * in onAttach must come before bindData reads it.
     */
    val viewModel by viewModels<AutoTranslateSettingsViewModel> { viewModelProvider }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentAutoTranslateSettingsBinding
        get() = FragmentAutoTranslateSettingsBinding::inflate

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (ComponentProvider.ComponentHolder.INSTANCE.component as AppComponent).inject(this)
    }

    override fun shouldInflateView(): Boolean {
        return false
    }

    override fun bindData(viewBinding: FragmentAutoTranslateSettingsBinding) {
        binding.container.setFitsSystemWindows(!translationOpen)

        val translationState = viewModel.autoTranslation.isEnabled()
        binding.autoTranslateCheckBox.apply {
            isChecked = translationState
            setOnCheckedChangeListener(TranslationToggleListener(this@AutoTranslateSettingsFragment))
        }

        binding.autoTranslatePromptCheckBox.apply {
            // A preference that was never stored reads as true, so the prompt box starts checked.
            isChecked = viewModel.autoTranslation.store.preferences.getBoolean("can_offer_auto_translation", true)
            setOnCheckedChangeListener(PromptToggleListener(this@AutoTranslateSettingsFragment))
        }

        // The prompt controls are disabled only when translation is off at bind time. Nothing here
        // sets them enabled.
        if (translationState.not()) {
            binding.autoTranslatePromptTextView.isEnabled = false
            binding.autoTranslatePromptCheckBox.isEnabled = false
        }

        binding.disclaimerTextView.setOnClickListener(ViewClickListener(this, 5))

        viewModel.autoTranslation.store.getLanguagePairs().forEach {
            with(binding.optionsContainer) {
                val view = AutoTranslationPairSettingsView(requireContext()).apply {
                    layoutParams = ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT
                    )
                }
                // Each row gets its own binder, holding the fragment, the options container and
                // that row's view.
                val binder = PairSettingsBinder(this@AutoTranslateSettingsFragment, this, view)
                // Locale(code).displayName names the language in the device's default locale; for
                // example, "en" becomes "English" on an English device.
                val from = Locale(it.from).displayName
                val to = Locale(it.to).displayName
                view.pairTextView.text = ViewHelpers.coloredText(
                    view.context,
                    view.context.getString(R.string.pref_auto_translate_from_to_option, from, to),
                    R.color.white
                )
                // The click parameter is ignored, so `it` here is the language pair from the
                // enclosing forEach, captured per row.
                view.deleteImageView.setOnClickListener { _ -> binder.onDeleteLanguagePair(it) }
                addView(view)
            }
        }

        // Without the argument, the toolbar keeps whatever visibility the layout gives it.
        if (translationOpen) {
            binding.toolbar.apply {
                visibility = View.VISIBLE
                setNavigationOnClickListener { _ -> requireActivity().onBackPressed() }
            }
        }
    }

    /** Shows the translation disclaimer (ViewClickListener's default kind). */
    fun showAlertDialog(title: String, message: String) {
        // The OK button has no listener, so pressing it only closes the dialog.
        AlertDialog.Builder(requireContext()).setTitle(title).setMessage(message).setPositiveButton(R.string.btn_ok, null).show()
    }

    companion object {
        /**
         * Argument key that is read lazily into translationOpen.
         */
        private const val ARG_TRANSLATION_DRAWER = "translation_open"

        const val DEFAULT_FLAG = 0
    }
}
