package app.main.observers;

import java.util.Date;

import kotlin.NoWhenBranchMatchedException;

import app.core.SubscriptionState;
import app.onboarding4.OnboardingStatus;
import app.onboarding4.ServiceSubscriptionFactory;

// Serves two roles: publishes the subscription status of a SplashViewModel,
// and merges two onboarding statuses according to a factory's strategy.
public final class SubscriptionStatusHandler implements io.reactivex.functions.BiConsumer, io.reactivex.functions.BiFunction {
    /**
     * Holds either a SplashViewModel, cast only in accept, or a ServiceSubscriptionFactory, cast
     * only in apply. Calling the method that does not match the held object throws
     * ClassCastException.
     */
    public final Object target;

    public SubscriptionStatusHandler(Object obj) {
        this.target = obj;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        SplashViewModel viewModel = (SplashViewModel) this.target;
        SubscriptionState state = (SubscriptionState) obj;
        Throwable error = (Throwable) obj2;
        boolean renewalWarning = false;
        // With items, days are counted to the expiry of the first active item; without items, to
        // the state's own expiry date.
        long reminder = state.hasItems() ? state.daysUntil(new Date(kotlin.collections.CollectionsKt.first(state.getActiveItems()).expiresAt)) : state.daysUntil(state.expiry);
        boolean showRenewal = state.shouldRenew();
        // True when there are no items or the trial is inactive. Only a state with items and an
        // active trial gives false.
        if (!state.hasItems() || !state.isTrialActive) {
            renewalWarning = true;
        }
        // The values are passed in the order active, remainingMillis, canExtend.
        viewModel.navigationEvents.postValue(new SplashScreenState.SubscriptionStatusState(showRenewal, reminder, renewalWarning));
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        ServiceSubscriptionFactory factory = (ServiceSubscriptionFactory) this.target;
        OnboardingStatus fromStatus = (OnboardingStatus) obj;
        OnboardingStatus toStatus = (OnboardingStatus) obj2;
        // Skip keeps the second status and Overwrite the first. Merge prefers COMPLETED, then
        // CANCELLED_OR_ABORTED, and otherwise keeps the second.
        switch (factory.strategy) {
            case Skip:
                return toStatus;
            case Overwrite:
                return fromStatus;
            case Merge:
                // For example, NOT_COMPLETED with CANCELLED_OR_ABORTED gives CANCELLED_OR_ABORTED;
                // CANCELLED_OR_ABORTED with COMPLETED gives COMPLETED; NOT_COMPLETED with UNKNOWN
                // gives UNKNOWN.
                return (fromStatus == OnboardingStatus.COMPLETED || toStatus == OnboardingStatus.COMPLETED) ? OnboardingStatus.COMPLETED : (fromStatus == OnboardingStatus.CANCELLED_OR_ABORTED || toStatus == OnboardingStatus.CANCELLED_OR_ABORTED) ? OnboardingStatus.CANCELLED_OR_ABORTED : toStatus;
            default:
                throw new NoWhenBranchMatchedException();
        }
    }
}
