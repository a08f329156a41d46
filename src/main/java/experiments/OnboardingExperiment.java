package experiments;

/**
 * The onboarding experiment the account was put in, as an event on the app's EventBus: value is
 * the onboarding status (OnboardingStatus values) the experiment assigns. The splash view model
 * stores it and submits it to the server.
 */
public final class OnboardingExperiment {
    public final int value;

    public OnboardingExperiment(int value) {
        this.value = value;
    }
}
