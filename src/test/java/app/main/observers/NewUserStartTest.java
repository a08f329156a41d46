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

/** Job 2 as shipped, for a new user who doesn't sign in (its own class: SplashJobTest's start signs a user in). */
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
        View signIn = start.acceptConsent().requireView().findViewById(R.id.startup_sign_in);
        assertTrue(signIn.isShown());
        signIn.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        start.main.onBackPressed();
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0 && start.router().getBackStackSize() > 0 && start.router().getTopFragment().isResumed());
        assertEquals(0, start.dialogs().getBackStackSize());
        assertTrue("the first screen shows", start.router().getTopFragment().requireView().isShown());

        start.controller.pause().stop().destroy();
        AppStart next = AppStart.open(server.server);
        next.waitUntil(() -> consentDialog() != null || next.dialogs().getTopFragment() instanceof CampaignGiftHolder
                && next.dialogs().getTopFragment().requireView().findViewById(R.id.startup_sign_in).isShown());
        assertTrue("no consent dialog at the next start", consentDialog() == null);

        View signUp = next.dialogs().getTopFragment().requireView().findViewById(R.id.startup_sign_up);
        assertTrue(signUp.isShown());
        signUp.performClick();
        next.waitUntil(() -> next.dialogs().getTopFragment() instanceof AuthorizationFragment && next.dialogs().getTopFragment().isResumed());
        next.main.onBackPressed();
        next.waitUntil(() -> next.dialogs().getBackStackSize() == 0 && next.router().getBackStackSize() > 0 && next.router().getTopFragment().isResumed());
        assertEquals(0, next.dialogs().getBackStackSize());
        assertTrue("the first screen shows after Sign up and Back", next.router().getBackStackSize() > 0 && next.router().getTopFragment().requireView().isShown());
    }

    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.consent_dialog_ok) != null ? dialog : null;
    }
}
