/*
 * Renders a flow of social sign-in option states onto an AuthorizationFragment. collectInit
 * collects the flow with collectLatest and hands each value to one AuthorizationStateHandler. The
 * handler reads and writes the fragment's binding, view model, form and notification helper
 * directly, so it must run while the fragment's view exists and, since it touches views, on the
 * main thread. An empty state shows a toast and dismisses the fragment. A provided-options state
 * rebuilds the provider buttons and captions, then posts showFormLayout. A service change hides
 * the progress dialog and then either hands the provider on or shows an error dialog.
 */
package app.ui3

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import device.DeviceUtils
import com.evsanor.kioskoymas.android.hc.R
import com.evsanor.pressreader.android.accounts.authorization.view.OvalButton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

internal class AuthorizationInitCollector(
    private val flow: Flow<SocialOptionState>,
    private val fragment: AuthorizationFragment
) {
    /**
     * The handler is created once per collectInit call. collectLatest cancels a still-running emit
     * when a newer state arrives, and the call suspends until the flow completes or the coroutine
     * is cancelled.
     */
    suspend fun collectInit() = flow.collectLatest(AuthorizationStateHandler(fragment)::emit)

    /**
     * Holds only the fragment reference; all the state it changes lives in the fragment.
     */
    class AuthorizationStateHandler(private val fragment: AuthorizationFragment) {
        suspend fun emit(value: SocialOptionState) {
            when (value) {
                SocialOptionState.Empty -> {
                    // The toast text is a literal rather than a string resource, so it is not
                    // localised; the fragment is dismissed right after.
                    Toast.makeText(
                        fragment.activity,
                        "SDK does not permit to add account",
                        Toast.LENGTH_LONG
                    ).show()
                    fragment.dismiss()
                }

                is SocialOptionState.SocialOptionProvided -> {
                    val providers = value.map

                    // Cleared on every emission so a repeated state does not stack duplicate
                    // buttons.
                    fragment.binding.authorizationOnboarding.container.removeAllViews()

                    // With no providers the registration step is shown, but the caption, subtitle
                    // and form code after this if/else still runs.
                    if (providers.values.isEmpty()) {
                        fragment.showRegistrationStep()
                    } else {
                        val root = fragment.binding.authorizationOnboarding.container
                        // Sorting uses the ProviderOrder comparator built from the context; the
                        // sorted order decides which providers get full buttons.
                        val providersSorted = providers.values.toList()
                            .sortedWith(ProviderOrder(fragment.requireContext()))
                        // Up to four providers all get full buttons; from five on, only the first
                        // three do. Example: four providers give four full buttons, five give
                        // three full plus two round ones.
                        if (providersSorted.size <= 4) {
                            providersSorted.forEach { provider ->
                                fragment.addSocialButton(
                                    provider,
                                    fragment.requireContext(),
                                    root
                                )
                            }
                        } else {
                            val context = fragment.requireContext()
                            // This horizontal row holds the round buttons, and clipping is off so
                            // children drawn beyond their bounds stay visible. It is added to root
                            // only after the loop, so it sits below the full buttons and the text.
                            val scroll = LinearLayout(context).apply {
                                clipChildren = false
                                clipToPadding = false
                                orientation = LinearLayout.HORIZONTAL
                                gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                layoutParams = LinearLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                                )
                            }
                            // 64 dp converted to pixels and truncated; with density 2.625 that is
                            // 168. A result of 0 keeps the inflated button size.
                            val dpSize = (64 * DeviceUtils.density).toInt()
                            // The first three providers get full buttons, the rest share one row of round buttons
                            providersSorted.forEachIndexed { index, selectedProvider ->
                                if (index < 3) {
                                    fragment.addSocialButton(
                                        selectedProvider,
                                        fragment.requireContext(),
                                        root
                                    )
                                } else if (index == 3) {
                                    // At index 3 the authorization_text layout is inserted once,
                                    // between the full buttons and the round row.
                                    root.addView(
                                        LayoutInflater.from(root.context)
                                            .inflate(R.layout.authorization_text, root, false)
                                    )
                                }
                                // Every provider from index 3 on gets a round button, including
                                // the one at index 3. Example: six providers give round buttons
                                // for indices 3, 4 and 5.
                                if (index >= 3) {
                                    val view =
                                        fragment.layoutInflater.inflate(
                                            R.layout.authorization_social_round_button,
                                            scroll,
                                            false
                                        )
                                    // Required child views are looked up by id, and a missing one
                                    // throws with its resource name, the same way generated view
                                    // binding code fails.
                                    val ovalButton = ViewBindings.findChildViewById<OvalButton>(
                                        view,
                                        R.id.authorization_social_round_button_oval_button
                                    ) ?: throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.resources.getResourceName(R.id.authorization_social_round_button_oval_button)
                                        )
                                    )
                                    val subText = ViewBindings.findChildViewById<TextView>(
                                        view,
                                        R.id.authorization_social_round_button_text
                                    ) ?: throw NullPointerException(
                                        "Missing required view with ID: ".plus(
                                            view.resources.getResourceName(R.id.authorization_social_round_button_text)
                                        )
                                    )
                                    // The inflated root must be a LinearLayout; otherwise the cast
                                    // throws ClassCastException.
                                    val layout = view as LinearLayout
                                    subText.apply {
                                        text = selectedProvider.subtitle
                                    }
                                    // Width 0 with weight 1 splits the row evenly, so three round
                                    // buttons each take a third of the width.
                                    layout.layoutParams =
                                        LinearLayout.LayoutParams(
                                            0,
                                            ViewGroup.LayoutParams.WRAP_CONTENT
                                        ).apply { weight = 1f }
                                    val button =
                                        ovalButton.apply {
                                            if (dpSize > 0) {
                                                layoutParams = LinearLayout.LayoutParams(
                                                    dpSize,
                                                    dpSize
                                                ).apply {
                                                    gravity = Gravity.CENTER
                                                }
                                            }
                                            contentDescription =
                                                selectedProvider.getLabel(fragment.requireContext())
                                            // The provider's accountType is passed as the image
                                            // resource, and layoutResId as the colour resource for
                                            // both fill and border.
                                            setImageResource(selectedProvider.accountType)
                                            setColor(
                                                ContextCompat.getColor(
                                                    fragment.requireContext(),
                                                    selectedProvider.layoutResId
                                                )
                                            )
                                            setBorderColor(
                                                ContextCompat.getColor(
                                                    fragment.requireContext(),
                                                    selectedProvider.layoutResId
                                                )
                                            )
                                            // Clicking starts sign-in for that provider with false
                                            // as the second argument.
                                            setOnClickListener { _ ->
                                                fragment.processSignIn(
                                                    selectedProvider,
                                                    false
                                                )
                                            }
                                        }
                                    scroll.addView(layout)
                                }
                            }
                            root.addView(scroll)
                        }
                    }
                    // The caption and subtitle are set after the buttons in both branches,
                    // including the empty-provider branch.
                    fragment.binding.authorizationOnboarding.caption.apply {
                        text = resources.getString(R.string.sign_in)
                        gravity = Gravity.NO_GRAVITY
                        visibility = View.VISIBLE
                    }
                    var captionText = fragment.resources.getString(R.string.sign_in_caption)
                    // The humanised caption replaces the default only when the view model asks for
                    // the onboarding caption and the onboarding step index is 1.
                    if (fragment.viewModel.showOnboardingCaption && fragment.viewModel.onboarding.step.index == 1) {
                        captionText =
                            fragment.resources.getString(R.string.onboarding_authorization_sign_in_or_create_humanised)
                    }
                    fragment.binding.authorizationOnboarding.subtitle.apply {
                        // An empty caption string hides the subtitle instead of leaving a blank
                        // line.
                        visibility =
                            if (captionText.isEmpty()) {
                                View.GONE
                            } else {
                                View.VISIBLE
                            }
                        text = captionText
                    }
                    val formHeader = fragment.authorizationForm.header
                    val formMessage = formHeader.text
                    // The form header is hidden when its text is null or empty, whatever set it
                    // earlier.
                    formHeader.visibility =
                        if (formMessage == null || formMessage.isEmpty()) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    fragment.binding.authorizationOnboarding.providerProgress.visibility = View.GONE
                    // showFormLayout is posted to the content view, so it runs after this handler
                    // returns and the views added above are in place.
                    fragment.binding.content.post {
                        fragment.showFormLayout()
                    }
                }

                is SocialOptionState.OnServiceChanged -> {
                    val provider = value.provider
                    // The progress dialog is hidden before either branch runs.
                    fragment.hideProgressDialog()
                    if (provider != null) {
                        fragment.handleSignInResult(provider)
                    } else {
                        // With a null provider, an error dialog is shown only when the activity is
                        // attached and not finishing; otherwise nothing is shown.
                        fragment.activity?.takeIf { !it.isFinishing }
                            ?.let {
                                fragment.userNotification.createDefaultAlertDialog(
                                    it,
                                    it.getString(R.string.error_dialog_title),
                                    it.getString(R.string.error_user_authorization),
                                ).show()
                            }
                    }
                }
            }
        }
    }
}
