package app.main.observers;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import app.bundles.CacheEntry;
import app.core.SubscriptionState;
import app.di2.AppContainer;

/**
 * The rule that picks what follows a sign-up on the splash (SubscriptionStatusState), beside the
 * running trial of FreeTrialJobTest: a free account goes straight on; a trial whose bundle has
 * ended gets the "free trial expired" screen, its days left below zero.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionStatusHandlerTest {
    private static final long HOUR = 3600L * 1000;

    @Test
    public void freeAccountGoesOnEndedTrialIsExpired() {
        AppContainer container = AppContainer.getInstance();
        SplashViewModel viewModel = new SplashViewModel(container.getAppConfiguration(), container.getServerConfig(), container.getServiceManager());

        SplashScreenState.SubscriptionStatusState free = status(viewModel, new SubscriptionState());
        assertTrue(free.canExtend);

        SplashScreenState.SubscriptionStatusState ended = status(viewModel, trial(System.currentTimeMillis() - 36 * HOUR));
        assertFalse(ended.canExtend);
        assertTrue(ended.active);
        assertEquals(-1, ended.remainingMillis);
    }

    private static SubscriptionState trial(long endsAt) {
        SubscriptionState state = new SubscriptionState();
        state.type = 1;
        state.isTrialActive = true;
        CacheEntry bundle = new CacheEntry("trial-1", true);
        bundle.expiresAt = endsAt;
        state.items = Collections.singletonList(bundle);
        return state;
    }

    private static SplashScreenState.SubscriptionStatusState status(SplashViewModel viewModel, SubscriptionState state) {
        new SubscriptionStatusHandler(viewModel).accept(state, null);
        shadowOf(Looper.getMainLooper()).idle();
        return (SplashScreenState.SubscriptionStatusState) viewModel.navigationEvents.getValue();
    }
}
