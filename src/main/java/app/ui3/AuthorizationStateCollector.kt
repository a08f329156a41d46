/*
 * Turns password-recovery and social sign-in states into changes on an AuthorizationFragment by
 * collecting one flow of RecoveryState values. Loading shows a progress dialog and marks recovery
 * as busy. Error and success hide the progress, clear the busy mark and show an alert.
 * Social-provider states hand a non-null provider to the fragment's sign-in handling. collect()
 * suspends for as long as the flow emits, so it must be called from a coroutine.
 */
package app.ui3

import androidx.appcompat.app.AlertDialog
import androidx.core.text.HtmlCompat
import com.evsanor.kioskoymas.android.hc.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class AuthorizationStateCollector(
    private val flow: Flow<RecoveryState>,
    private val fragment: AuthorizationFragment
) {
    suspend fun collect() {
        // collectLatest cancels the block for an older state when a newer one arrives. This block
        // never suspends, though, so each state is still handled in full.
        flow.collectLatest { state ->
            with(fragment) {
                when (state) {
                    // An idle state leaves the dialogs and the loading flag exactly as they are.
                    RecoveryState.Idle -> {
                    }
                    RecoveryState.Loading -> {
                        showProgressDialog(null)
                        setRecoveryLoading(true)
                    }
                    is RecoveryState.RecoveryStateError -> {
                        // The progress dialog is hidden and the loading flag cleared before the
                        // alert opens, so the error is not shown under a spinner.
                        hideProgressDialog()
                        setRecoveryLoading(false)
                        AlertDialog.Builder(requireActivity())
                            .setTitle(R.string.error_dialog_title)
                            .setMessage(state.error.message)
                            .setPositiveButton(getString(R.string.btn_ok), DismissClickListener2)
                            .show()
                    }
                    is RecoveryState.RecoveryStateSuccess -> {
                        hideProgressDialog()
                        setRecoveryLoading(false)

                        // The success text is parsed as HTML with flag 0, so markup in the string
                        // resource and in the user name is rendered rather than shown literally.
                        AlertDialog.Builder(
                            requireActivity(),
                            R.style.Theme_Pressreader_Info_Dialog_Alert
                        )
                            .setTitle(R.string.password_recovery)
                            .setMessage(
                                HtmlCompat.fromHtml(
                                    getString(
                                        R.string.password_recovery_success,
                                        state.userName
                                    ),
                                    0
                                )
                            )
                            .setPositiveButton(
                                requireActivity().getString(R.string.btn_ok),
                                DismissClickListener(fragment)
                            )
                            .show()

                        // The recovered user name is copied into the login field only when the
                        // view model reports no social providers.
                        if (!viewModel.hasSocialProviders) {
                            authorizationForm.userNameInput.setText(state.userName)
                        }
                    }

                    is RecoveryState.SocialProviderState -> {
                        // Unlike the error and success branches, this branch does not reset the
                        // recovery loading flag. A null provider only hides the progress dialog.
                        val provider = state.provider
                        hideProgressDialog()
                        if (provider != null) {
                            handleSignInResult(provider)
                        }
                    }
                }
            }
        }
    }
}
