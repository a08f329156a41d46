/*
 * Signs a user in and opens the user-info form through the preference manager. The test then
 * changes the e-mail address and turns the offers switch on before Done, and the server's user
 * record must then hold the new address and the promo flag. Next it clears the flag on the server
 * data, opens the navigation controller's current dialog as an e-mail consent card, and checks
 * that the card's offers switch sets the flag again.
 */
package app.registration3;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.registration.view.RequestUserInfoView;

import accounts.AccountsJobTest;
import app.di2.AppContainer;
import app.ui3.EmailConsentFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;
import ui.transitions.FragmentFactory;

/**
 * The user-info form and e-mail consent card save what the reader sets. No tap reaches either (README: the first
 * commit never sets request_user_info and nothing calls getCurrentDialog), so this opens them as those callers would:
 * the form gives an e-mail address and turns the offers consent on; the card's offers switch reaches the server.
 */
@RunWith(RobolectricTestRunner.class)
public class EmailConsentFormsTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void consentTogglesReachTheServer() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.signIn(start, "anna@example.com", "reader1");
        ContentData.User anna = server.server.data.user("anna@example.com", "reader1");
        // The flag starts false, so the true value seen later can only come from the form.
        assertFalse(anna.promo);

        AppContainer.getInstance().getPreferenceManager().openFragment(FragmentFactory.createRouterFragment(start.main));
        // The form is used only once its userInfo is set, and the e-mail field must already hold
        // the signed-in address.
        start.waitUntil(() -> start.main.findViewById(R.id.root_view) instanceof RequestUserInfoView
                && ((RequestUserInfoView) start.main.findViewById(R.id.root_view)).userInfo != null);
        RequestUserInfoView form = start.main.findViewById(R.id.root_view);
        assertEquals("anna@example.com", form.emailInput.getText().toString());
        form.emailInput.setText("anna.berg@example.com");
        // Tapping the child at index 1 must reveal the promo container before the offers switch in
        // it is tapped.
        form.getChildAt(1).performClick();
        assertTrue(form.findViewById(R.id.email_promo_container).isShown());
        form.offersSwitch.performClick();
        form.doneButton.performClick();
        // Waits for both the server flag and the form closing, since either can come first.
        start.waitUntil(() -> anna.promo && !(start.main.findViewById(R.id.root_view) instanceof RequestUserInfoView));
        assertTrue(anna.promo);
        assertEquals("anna.berg@example.com", anna.email);
        assertFalse(start.main.findViewById(R.id.root_view) instanceof RequestUserInfoView);

        // Cleared directly in the server's data, so only the card's switch can set it true again.
        anna.promo = false;
        // The cast expects the fragment factory's current dialog to be an e-mail consent card at
        // this point.
        EmailConsentFragment consent = (EmailConsentFragment) AppContainer.getInstance().getNavigationController().getFragmentFactory().getCurrentDialog();
        start.dialogs().openFragment(consent);
        start.waitUntil(consent::isResumed);
        consent.requireView().findViewById(R.id.email_consent_offers_and_promo_switch).performClick();
        start.waitUntil(() -> anna.promo);
        assertTrue(anna.promo);
    }
}
