/*
 * Onboarding states, each with an integer code. fromValue maps a code back to its state by
 * scanning values() in declaration order, and returns UNKNOWN when nothing matches.
 */
package app.onboarding4;

public enum OnboardingStatus {
    UNKNOWN(-1),
    NOT_COMPLETED(0),
    COMPLETED(1),
    CANCELLED_OR_ABORTED(2);
    
    public static final Companion Companion = new Companion();
    private final int value;

    OnboardingStatus(int value) {
        this.value = value;
    }

    public final int getValue() {
        return this.value;
    }

    public static final class Companion {
        /**
         * The codes are distinct, so the first match is the only one. For example, 2 gives
         * CANCELLED_OR_ABORTED, while 5 finds no match and gives UNKNOWN.
         */
        public final OnboardingStatus fromValue(int i) {
            OnboardingStatus[] values = OnboardingStatus.values();
            int length = values.length;
            int i2 = 0;
            OnboardingStatus onboardingStatus = null;
            while (true) {
                if (i2 < length) {
                    OnboardingStatus onboardingStatus2 = values[i2];
                    if (onboardingStatus2.getValue() == i) {
                        onboardingStatus = onboardingStatus2;
                        break;
                    }
                    i2++;
                } else {
                    break;
                }
            }
            OnboardingStatus onboardingStatus3 = onboardingStatus;
            return onboardingStatus3 == null ? OnboardingStatus.UNKNOWN : onboardingStatus3;
        }
    }
}
