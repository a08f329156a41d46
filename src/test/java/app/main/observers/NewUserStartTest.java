package app.main.observers;

import android.app.Dialog;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.ui.callbacks.CampaignGiftHolder;
import app.ui3.AuthorizationFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/** The start as shipped, for a new user who doesn't sign in (its own class: SplashJobTest's start signs a user in). */
@RunWith(RobolectricTestRunner.class)
public class NewUserStartTest {
    @Rule public ServerRule server = new ServerRule();

    /**
     * A new user who doesn't sign in: consent, then the start screen's Sign in and Back on the sign-in screen go on to
     * the first screen; at the next start the consent is not asked again, the start screen shows again, and its Sign up
     * and Back on the sign-up screen go on to the first screen too.
     */
    @Test
    public void newUserGoesPastTheGatesToTheHubAndConsentsOnce() throws Exception {
        AppStart start = AppStart.open(server.server);
        tapThenBack(start, start.acceptConsent().requireView().findViewById(R.id.startup_sign_in), "the first screen shows");

        start.controller.pause().stop().destroy();
        AppStart next = AppStart.open(server.server);
        next.waitUntil(() -> consentDialog() != null || next.dialogs().getTopFragment() instanceof CampaignGiftHolder
                && next.dialogs().getTopFragment().requireView().findViewById(R.id.startup_sign_in).isShown());
        assertTrue("no consent dialog at the next start", consentDialog() == null);

        tapThenBack(next, next.dialogs().getTopFragment().requireView().findViewById(R.id.startup_sign_up), "the first screen shows after Sign up and Back");
    }

    /** Taps the start screen's button, then Back on the sign-in or sign-up screen it opens: the first screen shows. */
    private static void tapThenBack(AppStart start, View button, String firstScreenShows) throws InterruptedException {
        assertTrue(button.isShown());
        button.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        start.main.onBackPressed();
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0 && start.router().getBackStackSize() > 0 && start.router().getTopFragment().isResumed());
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue(firstScreenShows, start.router().getBackStackSize() > 0 && start.router().getTopFragment().requireView().isShown());
    }

    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.consent_dialog_ok) != null ? dialog : null;
    }
}
