package app.main.observers;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import app.onboarding3.OnboardingIntroFragment;
import app.ui.callbacks.CampaignGiftHolder;
import app.ui3.AuthorizationFragment;
import app.ui3.SignInJobTest;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * The launch gates of a first start with the login splash and GDPR consent on. Started
 * offline (the harmless mistake), the app asks for internet; back online, Retry goes on to the
 * consent dialog, then the start screen's "Sign in" opens the sign-in screen over the main screen;
 * a wrong password there is refused, the right one brings the onboarding intro.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void offlineFirstStartAsksForInternetThenConsentThenSignInThenOnboarding() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));

        AppStart start = AppStart.open(server.server);
        start.idle();
        AlertDialog internet = start.main.alertDialog;
        assertTrue(internet != null && internet.isShowing());
        assertEquals("You need internet for the first launch", ((TextView) internet.findViewById(android.R.id.message)).getText().toString());

        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        internet.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> consentDialog() != null);
        Dialog consent = consentDialog();
        assertTrue("the GDPR consent dialog shows after the retry", consent != null);
        consent.findViewById(R.id.consent_dialog_ok).performClick();
        assertTrue(AppContainer.getInstance().getServerConfig().preferences.getBoolean("GdprAccepted", false));

        CampaignGiftHolder splash = (CampaignGiftHolder) start.dialogs().getTopFragment();
        View signIn = splash.requireView().findViewById(R.id.startup_sign_in);
        start.waitUntil(() -> signIn.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, signIn.getVisibility());
        signIn.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        assertTrue(start.dialogs().getTopFragment() instanceof AuthorizationFragment);
        assertTrue("the main screen is built under the sign-in screen", start.router().getBackStackSize() > 0);

        // Ben types Anna's password: refused, and still signed out on the form.
        AuthorizationFragment form = (AuthorizationFragment) start.dialogs().getTopFragment();
        SignInJobTest.signInWith(form, "ben@example.com", "reader1");
        SignInJobTest.assertRefused(start);

        // Signed in on the first launch: the account's onboarding intro follows.
        SignInJobTest.signInWith(form, "ben@example.com", "reader2");
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof OnboardingIntroFragment && start.dialogs().getTopFragment().isResumed());
        assertTrue(start.dialogs().getTopFragment() instanceof OnboardingIntroFragment);
    }

    private static Dialog consentDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.consent_dialog_ok) != null ? dialog : null;
    }
}
