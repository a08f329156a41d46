package app.onboarding3;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.ui.callbacks.FreeTrialExpiredFragment;
import app.ui3.AuthorizationFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * Job 3: on the first launch, past the consent dialog, the start screen's Sign up opens the sign-up screen; a user on a trial
 * signs in there and gets the "complimentary access, N days left" screen; Continue closes the splash.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeTrialJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void trialUserSeesDaysLeftAndContinues() throws Exception {
        AppStart start = signUp(server, "dana@example.com", "reader3");
        FreeTrialExpiredFragment trial = (FreeTrialExpiredFragment) start.dialogs().getTopFragment();
        assertTrue(AppStart.texts(trial.requireView()).contains("10 days of complimentary access left"));

        trial.requireView().findViewById(R.id.btn_yes).performClick();
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0);
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue(start.router().getBackStackSize() > 0);
    }

    /** The first launch's start screen: Sign up, then the user's account on the sign-up screen; waits for the trial screen. */
    static AppStart signUp(ServerRule server, String user, String password) throws InterruptedException {
        AppStart start = AppStart.open(server.server);
        View signUp = start.acceptConsent().requireView().findViewById(R.id.startup_sign_up);
        assertTrue(signUp.isShown());
        signUp.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        View signIn = start.dialogs().getTopFragment().requireView();
        ((EditText) signIn.findViewById(R.id.user_name_input)).setText(user);
        ((EditText) signIn.findViewById(R.id.password_input)).setText(password);
        signIn.findViewById(R.id.sign_in_button).performClick();

        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof FreeTrialExpiredFragment && start.dialogs().getTopFragment().isResumed());
        assertTrue(start.dialogs().getTopFragment() instanceof FreeTrialExpiredFragment);
        // The start screen has left the window (it stayed drawn over the trial screen), and the trial text reads on its ground.
        assertFalse(signUp.isAttachedToWindow());
        View trial = start.dialogs().getTopFragment().requireView();
        TextView title = trial.findViewById(R.id.free_trial_title);
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), ((ColorDrawable) trial.getBackground()).getColor()) > 4.5);
        return start;
    }
}
