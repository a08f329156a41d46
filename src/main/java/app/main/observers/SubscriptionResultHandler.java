/*
 * Callback that records an onboarding status in OnboardingController, then closes the splash when
 * the status is COMPLETED or CANCELLED_OR_ABORTED. Any other status, including UNKNOWN and
 * NOT_COMPLETED, posts an OnboardingState event to navigationEvents instead.
 */
package app.main.observers;

import app.onboarding4.OnboardingController;
import app.onboarding4.OnboardingStatus;

public final class SubscriptionResultHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final SplashViewModel viewModel;

    public SubscriptionResultHandler(SplashViewModel splashViewModel) {
        super(1);
        this.viewModel = splashViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        handle((OnboardingStatus) obj);
        return kotlin.Unit.INSTANCE;
    }

    public final void handle(OnboardingStatus it) {
        OnboardingController.Companion.getInstance().setStatus(it);
        if (it == OnboardingStatus.COMPLETED || it == OnboardingStatus.CANCELLED_OR_ABORTED) {
            this.viewModel.finishSplash();
        } else {
            this.viewModel.navigationEvents.postValue(new SplashScreenState.OnboardingState());
        }
    }
}
