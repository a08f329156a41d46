package app.registration3;

import android.widget.EditText;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import accounts.AccountsJobTest;
import app.di2.AppContainer;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A new reader, asked to sign in (an article's comments), taps Sign up on the sign-in form; the registration form
 * checks its required fields, creates the account on the server and signs it in.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void registrationCreatesAccountAndSignsIn() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.tapShown(AccountsJobTest.openSignInForm(start), R.id.sign_up_button);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof RegistrationFragment && start.dialogs().getTopFragment().isResumed());
        RegistrationFragment form = (RegistrationFragment) start.dialogs().getTopFragment();

        type(form, R.id.user_first_name, "Cara");
        type(form, R.id.user_last_name, "Diaz");
        type(form, R.id.user_email, "cara@example.com");
        AccountsJobTest.tapShown(start, R.id.registration_submit);
        // The password was left empty: its error shows and nothing is sent.
        EditText password = form.requireView().findViewById(R.id.user_pwd);
        assertEquals(form.getString(R.string.error_password_required), String.valueOf(password.getError()));

        type(form, R.id.user_pwd, "secret7");
        AccountsJobTest.tapShown(start, R.id.registration_submit);
        start.waitUntil(() -> !(start.dialogs().getTopFragment() instanceof RegistrationFragment));
        // The form closed on the comments the reader had asked for.
        assertTrue(start.dialogs().getTopFragment() instanceof comments.CommentsDialog);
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
