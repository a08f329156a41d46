package onboarding

/**
 * The onboarding step a new device account (an account without sign-in) starts at
 * (OnboardingController.start, when a device account appears).
 */
object DeviceAccountStep
