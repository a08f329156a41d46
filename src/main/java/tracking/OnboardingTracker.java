package tracking;

import app.di2.AppContainer;

/** Reports how the user left the onboarding: finished it, or skipped it. */
public final class OnboardingTracker {
    private static final OnboardingTracker INSTANCE = new OnboardingTracker();

    public static OnboardingTracker getInstance() {
        return INSTANCE;
    }

    public void finishOnboarding(boolean finished) {
        AppContainer.getInstance().analyticsTracker.trackOnboarding("onboarding", finished ? "finished" : "skipped", "", "");
    }
}
