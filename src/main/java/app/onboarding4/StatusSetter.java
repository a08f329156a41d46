package app.onboarding4;

import dq.l_2;
import eq.i;
import eq.k_2;
import rp.m_2;

public final class StatusSetter extends k_2 implements l_2 {
    public static final StatusSetter INSTANCE = new StatusSetter();

    public StatusSetter() {
        super(1);
    }

    @Override
    public final Object invoke(Object o) {
        OnboardingStatus onboardingStatus = (OnboardingStatus) o;
        i.f(onboardingStatus, "onboardingStatus");
        // Goes through the shared controller, so completionCallback fires just as it does in
        // setStatus.
        OnboardingController.Companion.getInstance().setStatus(onboardingStatus);
        return m_2.a;
    }
}
