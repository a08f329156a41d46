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

/** Job 31: sign-in with user name and password against the server; a wrong password is refused. */
@RunWith(RobolectricTestRunner.class)
public class SignInJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void wrongPasswordIsRefusedAndRightOneSignsIn() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // A signed-out reader who wants to comment or share is asked to sign in.
        AppContainer.getInstance().getNavigator().openSignIn(start.main);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        AuthorizationFragment signIn = (AuthorizationFragment) start.dialogs().getTopFragment();

        signInWith(signIn, "anna@example.com", "wrong");
        start.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertTrue(refused.isShowing());
        assertEquals(start.main.getString(R.string.error_user_authorization), ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        assertTrue(start.dialogs().getTopFragment() instanceof AuthorizationFragment);
        assertFalse(AppContainer.getInstance().getServiceManager().getCurrentService().isRegisteredUser());
        refused.dismiss();

        signInWith(signIn, "anna@example.com", "reader1");
        start.waitUntil(() -> !(start.dialogs().getTopFragment() instanceof AuthorizationFragment));
        Service service = AppContainer.getInstance().getServiceManager().getCurrentService();
        assertTrue(service.isRegisteredUser());
        assertEquals(0, start.dialogs().getBackStackSize());
    }

    private static void signInWith(AuthorizationFragment signIn, String user, String password) {
        ((EditText) signIn.requireView().findViewById(R.id.user_name_input)).setText(user);
        ((EditText) signIn.requireView().findViewById(R.id.password_input)).setText(password);
        signIn.requireView().findViewById(R.id.sign_in_button).performClick();
    }
}
