package accounts;

import android.content.DialogInterface;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static accounts.AccountsJobTest.find;
import static accounts.AccountsJobTest.text;

import com.evsanor.kioskoymas.android.hc.R;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.devicemanagement.DeviceManagementFragment;
import contentserver.ServerRule;
import services.ServiceLocator;
import testsupport.AppStart;

/**
 * The account is signed in on as many other devices as it may be; signing in here offers
 * device management, where the user signs one device out, and the next sign-in goes through.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceManagementJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void signsOutAnotherDeviceAtTheDeviceLimit() throws Exception {
        for (String phone : new String[]{"phone-1", "phone-2", "phone-3"}) {
            signInElsewhere(server.server, phone, "My Phone");
        }
        AppStart start = AppStart.launch(server.server);
        android.view.View form = AccountsJobTest.openSignInForm(start);
        ((EditText) form.findViewById(R.id.user_name_input)).setText("ben@example.com");
        ((EditText) form.findViewById(R.id.password_input)).setText("reader2");
        AccountsJobTest.tapShown(form, R.id.sign_in_button);

        // The device limit: "Manage devices" lists the three other devices.
        start.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> devices(start) != null && devices(start).getChildCount() == 3);
        RecyclerView list = devices(start);
        assertEquals(3, list.getChildCount());
        assertTrue(text(list), text(list).contains("My Phone") && text(list).contains("Last active"));

        // The first is signed out, confirmed: the server forgets it and the list shows two.
        list.getChildAt(0).performClick();
        start.idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());

        // Back on the sign-in form, the same account now signs in.
        androidx.appcompat.widget.Toolbar toolbar = ((DeviceManagementFragment) start.main.getSupportFragmentManager()
                .findFragmentByTag("device_management")).requireView().findViewById(R.id.toolbar);
        assertTrue(toolbar.isShown());
        find(toolbar, android.widget.ImageButton.class).performClick();
        start.idle();
        AccountsJobTest.tapShown(form, R.id.sign_in_button);
        start.waitUntil(() -> ServiceLocator.get() != null && !ServiceLocator.get().isDeviceAccount());
        assertFalse(ServiceLocator.get().isDeviceAccount());
    }

    private static RecyclerView devices(AppStart start) {
        DeviceManagementFragment fragment = (DeviceManagementFragment) start.main.getSupportFragmentManager().findFragmentByTag("device_management");
        return fragment == null || fragment.getView() == null ? null : find(fragment.getView(), RecyclerView.class);
    }

    /** The user signs in on another device (its own client number and model) through the server's sign-in command. */
    static void signInElsewhere(contentserver.ContentServer server, String clientNumber, String model) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(server.ndUrl()).openConnection();
        http.setDoOutput(true);
        try (OutputStream out = http.getOutputStream()) {
            out.write(("<nd><client-info><system-model>" + model + "</system-model></client-info><request type='universal-register'><service-name>PressReader</service-name><authentication><user-name>ben@example.com</user-name>"
                    + "<user-password>reader2</user-password><client-number>" + clientNumber + "</client-number>"
                    + "</authentication></request></nd>").getBytes(StandardCharsets.UTF_8));
        }
        assertTrue(new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("activation-number"));
    }
}
