package accounts;

import android.view.View;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static accounts.AccountsJobTest.openMyAccount;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.settings.view.ChangePasswordView;

import contentserver.ServerRule;
import testsupport.AppStart;

/** The signed-in user changes the password from My Account; a wrong current password is refused. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void changesPasswordAfterAWrongCurrentOne() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountDetailsFragment details = openMyAccount(start, "anna@example.com", "reader1");

        assertEquals(View.VISIBLE, details.rootView.findViewById(R.id.password_block).getVisibility());
        details.rootView.findViewById(R.id.password_action_view).performClick();
        start.waitUntil(() -> form(details) != null);
        ChangePasswordView form = form(details);
        // The account has a password: the form asks for the current one.
        assertEquals(View.VISIBLE, form.currentPasswordInput.getVisibility());

        // No current password: that field is flagged and nothing is sent.
        fill(form, "", "newsecret", "newsecret");
        form.confirmButton.performClick();
        assertEquals("Please enter a password", String.valueOf(form.currentPasswordInput.getError()));

        // A wrong current password: the flag goes, the server refuses it, the user reads why and the form stays.
        fill(form, "wrong-one", "newsecret", "newsecret");
        form.confirmButton.performClick();
        assertEquals(null, form.currentPasswordInput.getError());
        start.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("The current password is incorrect.", ShadowToast.getTextOfLatestToast());
        assertEquals("reader1", server.server.data.user("anna@example.com", "reader1").password);

        // The right one: the password is changed on the server and the form closes.
        fill(form, "reader1", "newsecret", "newsecret");
        form.confirmButton.performClick();
        start.waitUntil(() -> form(details) == null);
        assertEquals(null, form(details));
        assertEquals("newsecret", server.server.data.user("anna@example.com", "newsecret").password);
    }

    private static ChangePasswordView form(AccountDetailsFragment details) {
        Fragment dialog = details.getChildFragmentManager().findFragmentByTag("ChangePasswordFragment");
        return dialog == null || !dialog.isAdded() ? null : (ChangePasswordView) dialog.getView();
    }

    private static void fill(ChangePasswordView form, String current, String password, String confirm) {
        form.currentPasswordInput.getEditText().setText(current);
        form.newPasswordInput.getEditText().setText(password);
        form.confirmPasswordInput.getEditText().setText(confirm);
    }
}
