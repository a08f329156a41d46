package accounts;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static accounts.AccountsJobTest.find;
import static accounts.AccountsJobTest.text;

import com.evsanor.kioskoymas.android.hc.R;

import app.devicemanagement.DeviceManagementFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A signed-in user opens More -> My Account -> Devices, sees the account's other device
 * and signs it out there; the page's toolbar shows its title, and its back arrow returns to My Account.
 */
@RunWith(RobolectricTestRunner.class)
public class MyAccountDevicesJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void signsOutAnotherDeviceFromMyAccount() throws Exception {
        DeviceManagementJobTest.signInElsewhere(server.server, "tablet-1", "Kitchen Tablet");
        AppStart start = AppStart.launch(server.server);
        AccountDetailsFragment details = AccountsJobTest.openMyAccount(start, "ben@example.com", "reader2");

        // More -> My Account -> Devices: the account's other device, by its name.
        AccountsJobTest.tapShown(details.rootView, R.id.device_management_action_view);
        start.waitUntil(() -> shownList(details) != null && shownList(details).getChildCount() == 1);
        RecyclerView list = shownList(details);
        assertTrue(text(list), text(list).contains("Kitchen Tablet") && text(list).contains("Last active"));

        // Signed out, confirmed: it is gone, and the server no longer lists it when the row is opened again.
        list.getChildAt(0).performClick();
        start.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> list.getChildCount() == 0);
        tapBackArrow(start, details.getRouterFragment().getTopFragment().requireView(), "Devices");
        assertTrue(details.rootView.isShown());
        AccountsJobTest.tapShown(details.rootView, R.id.device_management_action_view);
        start.waitUntil(() -> shownList(details) != null && shownList(details) != list
                && !details.getRouterFragment().getTopFragment().requireView().findViewById(R.id.data_status_view).isShown());
        assertEquals(0, shownList(details).getChildCount());
    }

    /** The page's toolbar shows on the phone with its title; its back arrow is shown and tapped. */
    public static void tapBackArrow(AppStart start, View page, String title) {
        Toolbar toolbar = page.findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        assertEquals(title, toolbar.getTitle().toString());
        ImageButton arrow = find(toolbar, ImageButton.class);
        assertTrue(arrow.isShown());
        arrow.performClick();
        start.idle();
    }

    /** The device list of the device screen that My Account's row opened, once it shows. */
    private static RecyclerView shownList(AccountDetailsFragment details) {
        androidx.fragment.app.Fragment top = details.getRouterFragment().getTopFragment();
        return top instanceof DeviceManagementFragment && top.getView() != null && top.getView().isShown() ? find(top.getView(), RecyclerView.class) : null;
    }
}
