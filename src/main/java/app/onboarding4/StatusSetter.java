/*
 * Kotlin function object that passes an OnboardingStatus to the shared OnboardingController's
 * setStatus and returns Unit.
 */
package app.onboarding4;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class StatusSetter extends Lambda implements Function1 {
    public static final StatusSetter INSTANCE = new StatusSetter();

    public StatusSetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        OnboardingStatus onboardingStatus = (OnboardingStatus) o;
        // A null status throws here; an argument of another type has already failed at the cast.
        Intrinsics.checkNotNullParameter(onboardingStatus, "onboardingStatus");
        OnboardingController.Companion.getInstance().setStatus(onboardingStatus);
        return Unit.INSTANCE;
    }
}
