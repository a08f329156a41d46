package app.ui3;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 31: a reader asked to sign in (an article's comments) signs in with user name and password; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void wrongPasswordIsRefusedAndRightOneSignsIn() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // A signed-out reader who wants to comment is asked to sign in.
        accounts.AccountsJobTest.openSignInForm(start);
        AuthorizationFragment signIn = (AuthorizationFragment) start.dialogs().getTopFragment();

        signInWith(signIn, "anna@example.com", "wrong");
        assertRefused(start);

        signInWith(signIn, "anna@example.com", "reader1");
        start.waitUntil(() -> !(start.dialogs().getTopFragment() instanceof AuthorizationFragment));
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        assertTrue(service.isRegisteredUser());
        // The form closed on the comments the reader had asked for.
        assertTrue(start.dialogs().getTopFragment() instanceof comments.CommentsDialog);
    }

    /** The refusal shows in an error dialog over the sign-in form, the user is still signed out; OK closes the dialog. */
    public static void assertRefused(AppStart start) throws InterruptedException {
        start.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).length() > 0);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals("[Error, Sign-in failed., OK]", AppStart.texts(refused.getWindow().getDecorView()).toString());
        assertTrue(start.dialogs().getTopFragment() instanceof AuthorizationFragment);
        assertFalse(AppContainer.getInstance().getServiceManager().getCurrentService().isRegisteredUser());
        accounts.AccountsJobTest.tapShown(refused.getWindow().getDecorView(), android.R.id.button1);
        start.idle();
        assertFalse(refused.isShowing());
    }

    public static void signInWith(AuthorizationFragment signIn, String user, String password) {
        ((EditText) signIn.requireView().findViewById(R.id.user_name_input)).setText(user);
        ((EditText) signIn.requireView().findViewById(R.id.password_input)).setText(password);
        accounts.AccountsJobTest.tapShown(signIn.requireView(), R.id.sign_in_button);
    }
}
