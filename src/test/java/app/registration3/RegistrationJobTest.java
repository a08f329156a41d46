package app.registration3;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 32: the registration form checks its required fields, creates the account on the server and signs it in. */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void registrationCreatesAccountAndSignsIn() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // A signed-out reader who wants to buy is sent to the registration (as the payment screen does).
        AppContainer.getInstance().getPreferenceManager().openRegistration(start.dialogs(), null, -1);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof RegistrationFragment && start.dialogs().getTopFragment().isResumed());
        RegistrationFragment form = (RegistrationFragment) start.dialogs().getTopFragment();

        type(form, R.id.user_first_name, "Cara");
        type(form, R.id.user_last_name, "Diaz");
        type(form, R.id.user_email, "cara@example.com");
        form.requireView().findViewById(R.id.registration_submit).performClick();
        // The password was left empty: its error shows and nothing is sent.
        EditText password = form.requireView().findViewById(R.id.user_pwd);
        assertEquals(form.getString(R.string.error_password_required), String.valueOf(password.getError()));

        type(form, R.id.user_pwd, "secret7");
        form.requireView().findViewById(R.id.registration_submit).performClick();
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0);
        assertEquals(0, start.dialogs().getBackStackSize());
        ContentData.User user = server.server.data.users.stream().filter(u -> u.name.equals("cara@example.com")).findFirst().orElse(null);
        assertEquals("Diaz", user.lastName);
        assertEquals("secret7", user.password);
        // The new account is signed in on the device.
        assertTrue(AppContainer.getInstance().getServiceManager().getCurrentService().isRegisteredUser());
    }

    private static void type(RegistrationFragment form, int id, String text) {
        ((EditText) form.requireView().findViewById(id)).setText(text);
    }
}
