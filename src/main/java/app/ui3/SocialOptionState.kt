/*
 * Defines the states of the social sign-in options: none, a changed provider that may be null, and
 * providers looked up by string key.
 */
package app.ui3

import app.state.UiState
import auth.dialog.AuthProvider

sealed interface SocialOptionState : UiState {
    object Empty : SocialOptionState
    data class OnServiceChanged(val provider: AuthProvider? = null) : SocialOptionState
    data class SocialOptionProvided(val map: Map<String, AuthProvider>) : SocialOptionState
}
