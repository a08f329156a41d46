package accounts;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static accounts.AccountsJobTest.find;
import static accounts.AccountsJobTest.signIn;
import static accounts.AccountsJobTest.text;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import app.di2.AppContainer;
import contentserver.ServerRule;
import services.ServiceLocator;
import testsupport.AppStart;

/** Job 33: the signed-in user signs out on the accounts screen (account row -> details -> Sign out -> confirm). */
@RunWith(RobolectricTestRunner.class)
public class SignOutJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void signOutRemovesTheAccount() throws Exception {
        AppStart start = AppStart.launch(server.server);
        signIn(start, "ben@example.com", "reader2");
        Service service = ServiceLocator.get();

        // The accounts screen lists the account; tapping its row shows the details.
        start.router().push(AppContainer.getInstance().getPageController().fragments.createIssueScreen(null));
        start.waitUntil(() -> accounts(start) != null && accounts(start).getTopFragment() instanceof AccountsListFragment
                && text(accounts(start).getTopFragment().getView()).contains("ben@example.com"));
        ListView rows = find(accounts(start).getTopFragment().getView(), ListView.class);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (text(rows.getChildAt(i)).contains("ben@example.com")) rows.getChildAt(i).performClick();
        }
        start.waitUntil(() -> accounts(start).getTopFragment() instanceof AccountDetailsFragment);
        AccountDetailsFragment details = (AccountDetailsFragment) accounts(start).getTopFragment();
        start.waitUntil(() -> text(details.rootView.findViewById(R.id.info_container)).contains("ben@example.com"));

        // Sign out, confirmed: the account is gone from the device and, with no account left, the
        // accounts screen closes back to the first screen.
        int below = start.router().getBackStackSize() - 1;
        details.rootView.findViewById(R.id.sign_out_block).performClick();
        start.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> AppContainer.getInstance().getDataStorage().getService(service.serviceId) == null && accounts(start) == null);
        assertEquals(null, AppContainer.getInstance().getDataStorage().getService(service.serviceId));
        assertEquals(below, start.router().getBackStackSize());
        assertTrue(ServiceLocator.get() == null || ServiceLocator.get().isDeviceAccount());
        // No "Processing..." dialog is left in front of the user.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog is left showing", dialog instanceof ProgressDialog && dialog.isShowing());
        }
    }

    private static AccountsFragment accounts(AppStart start) {
        List<?> fragments = start.router().getFragments();
        Object top = fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
        return top instanceof AccountsFragment ? (AccountsFragment) top : null;
    }
}
