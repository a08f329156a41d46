package app.ui3;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.google.android.material.textfield.TextInputLayout;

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

/**
 * A reader asked to sign in (an article's comments) signs in with user name and password; a wrong password is
 * refused, Forgot password sends the reset instructions to a known e-mail and goes back to the form.
 */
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
        recoverPassword(start, signIn);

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

    /**
     * Forgot password: the recovery page, prefilled from the form; an empty field is marked, an unknown e-mail is
     * refused in an error dialog; Anna's, sent by the keyboard's Done, is answered, and OK goes back to the form.
     */
    static void recoverPassword(AppStart start, AuthorizationFragment signIn) throws InterruptedException {
        accounts.AccountsJobTest.tapShown(signIn.requireView(), R.id.forgot_password);
        ViewAnimator flipper = signIn.requireView().findViewById(R.id.flipper);
        assertEquals(1, flipper.getDisplayedChild());
        TextInputLayout field = signIn.requireView().findViewById(R.id.recovery_user_name);
        assertEquals("anna@example.com", field.getEditText().getText().toString());

        field.getEditText().setText("");
        accounts.AccountsJobTest.tapShown(signIn.requireView(), R.id.recover_button);
        assertEquals("Enter your e-mail or user name.", String.valueOf(field.getError()));

        field.getEditText().setText("nobody@example.com");
        accounts.AccountsJobTest.tapShown(signIn.requireView(), R.id.recover_button);
        assertEquals("[Error, No account with this user name, OK]", tapOk(start));
        assertEquals(1, flipper.getDisplayedChild());

        field.getEditText().setText("anna@example.com");
        field.getEditText().onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("[Password recovery, Instructions to reset the password were sent to anna@example.com., OK]", tapOk(start));
        assertEquals(0, flipper.getDisplayedChild());
        assertEquals("anna@example.com", ((EditText) signIn.requireView().findViewById(R.id.user_name_input)).getText().toString());
    }

    /** Waits for the next answer dialog, taps its OK and gives what it showed. */
    private static String tapOk(AppStart start) throws InterruptedException {
        Dialog before = ShadowDialog.getLatestDialog();
        start.waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.button1) != null);
        Dialog answer = ShadowDialog.getLatestDialog();
        String shown = AppStart.texts(answer.getWindow().getDecorView()).toString();
        accounts.AccountsJobTest.tapShown(answer.getWindow().getDecorView(), android.R.id.button1);
        start.idle();
        assertFalse(answer.isShowing());
        return shown;
    }

    public static void signInWith(AuthorizationFragment signIn, String user, String password) {
        ((EditText) signIn.requireView().findViewById(R.id.user_name_input)).setText(user);
        ((EditText) signIn.requireView().findViewById(R.id.password_input)).setText(password);
        accounts.AccountsJobTest.tapShown(signIn.requireView(), R.id.sign_in_button);
    }
}
