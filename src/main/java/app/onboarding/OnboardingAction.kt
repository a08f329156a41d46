/*
 * Onboarding actions built on SingleUseToken; Finish carries a destination and whether onboarding
 * was skipped.
 */
package app.onboarding

import app.core.SingleUseToken

sealed class OnboardingAction : SingleUseToken() {

    data class Finish(val destination: String, val isSkipped: Boolean) : OnboardingAction()
}
