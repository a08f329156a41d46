package accounts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static accounts.AccountsJobTest.openMyAccount;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.accounts.payment.view.SettingsActionView;
import com.evsanor.pressreader.android.accounts.settings.view.EditPersonalInfoView;
import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;
import app.ui.callbacks.ServiceFragment;
import contentserver.ServerRule;
import services.ServiceLocator;
import testsupport.AppStart;

/** The signed-in user, having edited the profile, signs out from My Account (More -> My Account -> Sign out -> confirm); the device's own account is back. */
@RunWith(RobolectricTestRunner.class)
public class SignOutJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void signOutRemovesTheAccount() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountDetailsFragment details = openMyAccount(start, "ben@example.com", "reader2");
        Service service = ServiceLocator.get();
        // The profile edited first (its save asks the account screens to load the profile again).
        AccountsJobTest.clickRow(details.rootView.findViewById(R.id.info_container), "Edit profile");
        start.waitUntil(() -> AccountsJobTest.find(start.main.getWindow().getDecorView(), EditPersonalInfoView.class) != null);
        EditPersonalInfoView edit = AccountsJobTest.find(start.main.getWindow().getDecorView(), EditPersonalInfoView.class);
        edit.emailInput.setText("ben.k@example.com");
        edit.saveButton.performClick();
        start.waitUntil(() -> AccountsJobTest.text(details.rootView.findViewById(R.id.info_container)).contains("ben.k@example.com"));

        // Sign out, confirmed: the account is gone from the device, My Account closes and the More
        // screen shows its menu again.
        View signOut = details.rootView.findViewById(R.id.sign_out_block);
        assertTrue(signOut.isShown());
        signOut.performClick();
        start.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServiceFragment more = (ServiceFragment) start.router().getTopFragment();
        start.waitUntil(() -> AppContainer.getInstance().getDataStorage().getService(service.serviceId) == null
                && more.childRouterFragment.getBackStackSize() == 0);
        assertEquals(null, AppContainer.getInstance().getDataStorage().getService(service.serviceId));
        assertTrue(ServiceLocator.get() == null || ServiceLocator.get().isDeviceAccount());
        assertTrue(start.main.findViewById(R.id.button_account).isShown());
        // The device's own account is back: My Account opens its page (Reset activation).
        AccountDetailsFragment device = (AccountDetailsFragment) AccountsJobTest.openFromMore(start, R.id.button_account);
        assertEquals("Reset activation", ((SettingsActionView) device.rootView.findViewById(R.id.sign_out_action_view)).getName().getText().toString());
        // It shows the service, and no profile rows of the signed-out user's (no Nickname, E-mail, Edit profile).
        for (int i = 0; i < 20; i++) {
            start.idle();
            Thread.sleep(100);
        }
        assertEquals("My account\nService\nNews Reader\n", AccountsJobTest.text(device.rootView.findViewById(R.id.info_container)));
        // No "Processing..." dialog is left in front of the user.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog is left showing", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    @Test
    public void signOutWithoutNetworkClosesTheProgress() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountDetailsFragment details = openMyAccount(start, "ben@example.com", "reader2");
        // The network is gone: the device's own account can't be registered again after signing out.
        server.server.stop();
        View signOut = details.rootView.findViewById(R.id.sign_out_block);
        assertTrue(signOut.isShown());
        signOut.performClick();
        start.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.idle();
        // The "Processing..." dialog closes all the same.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressDialog);
        start.waitUntil(() -> !progress.isShowing());
        assertFalse("a progress dialog is left showing", progress.isShowing());
    }
}
