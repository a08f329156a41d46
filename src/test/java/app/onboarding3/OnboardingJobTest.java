package app.onboarding3;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 3: on the first launch a finished sign-in brings the onboarding intro card; "maybe later" closes it. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void signInOnFirstLaunchShowsIntroCardThatCanBePostponed() throws Exception {
        AppStart start = AppStart.launch(server.server);
        assertTrue(AppContainer.getInstance().getServerConfig().isFirstLaunch());

        // The web sign-in comes back to the app with a token: the sign-in result on the first
        // launch asks for the account's onboarding, and the intro card opens over the screen.
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kioskoymas://signin?token=t0k3n")));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof OnboardingIntroFragment && start.dialogs().getTopFragment().isResumed());
        OnboardingIntroFragment intro = (OnboardingIntroFragment) start.dialogs().getTopFragment();
        TextView choose = intro.requireView().findViewById(R.id.btn_onboarding_intro_choose);
        assertEquals(start.main.getString(R.string.onboarding_intro_choose), choose.getText().toString());

        intro.requireView().findViewById(R.id.btn_maybe_later).performClick();
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0);
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue(AppContainer.getInstance().getServerConfig().preferences.getBoolean("is_splash_passed", false));
    }
}
