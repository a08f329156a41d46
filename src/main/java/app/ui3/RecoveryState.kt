package app.ui3

import app.mvi.ViewState
import auth.dialog.AuthProvider

/**
 * The sign-in screen's state: idle, a password recovery request running, its answer (error or
 * success for a user name), or a social provider whose sign-in result is to be handled.
 */
sealed class RecoveryState : ViewState {
    object Idle : RecoveryState()
    object Loading : RecoveryState()
    data class RecoveryStateError(val error: Throwable) : RecoveryState()
    data class RecoveryStateSuccess(val userName: String) : RecoveryState()
    data class SocialProviderState(val provider: AuthProvider?) : RecoveryState()
}
