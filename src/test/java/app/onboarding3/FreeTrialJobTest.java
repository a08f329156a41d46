package app.onboarding3;

import android.view.View;
import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import app.main.observers.SplashScreenState;
import app.ui.callbacks.CampaignGiftHolder;
import app.ui.callbacks.FreeTrialExpiredFragment;
import app.ui3.AuthorizationFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * Job 3: on the first launch's splash the sign-up prompt opens the sign-in screen; a user on a
 * trial signs in and gets the "complimentary access, N days left" screen; Continue closes the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void trialUserSeesDaysLeftAndContinues() throws Exception {
        AppContainer.getInstance().getAppConfiguration().general.loginSplashEnabled = true;
        AppStart start = AppStart.open(server.server);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof CampaignGiftHolder
                && start.dialogs().getTopFragment().requireView().findViewById(R.id.startup_sign_in).getVisibility() == View.VISIBLE);

        // The sign-up prompt (what the splash's Continue posts in a build where login is required).
        start.main.viewModel.navigationEvents.setValue(new SplashScreenState.ToggleState(true));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        View signIn = start.dialogs().getTopFragment().requireView();
        ((EditText) signIn.findViewById(R.id.user_name_input)).setText("dana@example.com");
        ((EditText) signIn.findViewById(R.id.password_input)).setText("reader3");
        signIn.findViewById(R.id.sign_in_button).performClick();

        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof FreeTrialExpiredFragment && start.dialogs().getTopFragment().isResumed());
        FreeTrialExpiredFragment trial = (FreeTrialExpiredFragment) start.dialogs().getTopFragment();
        assertTrue(AppStart.texts(trial.requireView()).contains("10 days of complimentary access left"));

        trial.requireView().findViewById(R.id.btn_yes).performClick();
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0);
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue(start.router().getBackStackSize() > 0);
    }
}
