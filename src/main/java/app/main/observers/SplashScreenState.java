/*
 * Events that SplashViewModel and its handlers post to navigationEvents. Each final subclass
 * carries only the data its event needs, such as a destination name or subscription figures.
 */
package app.main.observers;

public abstract class SplashScreenState {
    /**
     * Mutable and false when created. An observer can set it to mark the event as consumed, so a
     * redelivered LiveData value is not acted on twice.
     */
    public boolean handled;

    public static final class InitialState extends SplashScreenState {
        public InitialState() {
        }
    }

    public static final class ToggleState extends SplashScreenState {
        public final boolean enabled;

        public ToggleState(boolean enabled) {
            this.enabled = enabled;
        }
    }

    public static final class NavigateState extends SplashScreenState {
        /**
         * Holds the string given to SplashViewModel.navigateTo, such as DESTINATION_SCREEN_HOME or
         * DESTINATION_SCREEN_SIGN_UP.
         */
        public final String destination;

        public NavigateState(String destination) {
            this.destination = destination;
        }
    }

    public static final class OnboardingState extends SplashScreenState {
        public OnboardingState() {
        }
    }

    public static final class ReadyState extends SplashScreenState {
        public ReadyState() {
        }
    }

    public static final class ErrorState extends SplashScreenState {
        public ErrorState() {
        }
    }

    /**
     * SubscriptionStatusHandler fills active from shouldRenew(), remainingMillis from a daysUntil
     * result, and canExtend with true when there are no items or no active trial.
     */
    public static final class SubscriptionStatusState extends SplashScreenState {
        public final boolean active;
        public final long remainingMillis;
        public final boolean canExtend;

        public SubscriptionStatusState(boolean active, long remainingMillis, boolean canExtend) {
            this.active = active;
            this.remainingMillis = remainingMillis;
            this.canExtend = canExtend;
        }
    }
}
