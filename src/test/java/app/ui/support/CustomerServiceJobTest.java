/*
 * Launches the app against the rule's content server, opens the customer service screen from the
 * More menu and checks its e-mail and phone, then checks that tapping each one starts a mailto
 * view intent or a dial intent, and that About opens its fragment.
 */
package app.ui.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import accounts.AccountsJobTest;
import app.ui.about.AboutFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/** The menu's Customer service and About entries open their screens; e-mail and phone taps start the mail and dial intents. */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void customerServiceMailsAndDialsAndAboutOpens() throws Exception {
        AppStart start = AppStart.launch(server.server);
        assertTrue(AccountsJobTest.openFromMore(start, R.id.button_customer_service) instanceof CustomerServiceFragment);
        TextView email = start.main.findViewById(R.id.customer_service_email);
        TextView phone = start.main.findViewById(R.id.customer_service_phone);
        assertEquals("support@example.com", email.getText().toString());
        assertEquals("+1 555 010 0100", phone.getText().toString());

        email.performClick();
        // getNextStartedActivity takes the oldest intent not yet read, so the mail intent must be
        // read before the phone is tapped.
        Intent mail = shadowOf(start.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("support@example.com", mail.getData().getSchemeSpecificPart());
        phone.performClick();
        Intent dial = shadowOf(start.main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the shown number without its spaces, so "+1 555 010 0100" becomes
        // "tel:+15550100100".
        assertEquals("tel:+15550100100", dial.getDataString());

        // The More menu must still open after the two intents, since the same activity is reused.
        assertTrue(AccountsJobTest.openFromMore(start, R.id.button_about) instanceof AboutFragment);
    }
}
