package app.ui.support;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.List;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;


import accounts.AccountsJobTest;
import accounts.MyAccountDevicesJobTest;
import app.payment2.PaymentOptionsJobTest;
import app.premium.PremiumConfirmationFragment;
import com.android.billingclient.api.PlayStoreStandIn;
import contentserver.ContentData;
import app.databinding.SubscriptionBinding;
import app.ui3.AuthorizationFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/** My subscriptions (the More tab's entry, closed by its arrow) and the account's automatic-delivery list: a subscription bought in the store is listed in both, and unsubscribed from the latter. */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void mySubscriptionsAndAutomaticDeliveryShowTheAccountsState() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();

        // Not signed in: My subscriptions offers the sign-in instead of the list.
        SubscriptionBinding binding = open(start).getBinding();
        start.waitUntil(() -> binding.signInBlock.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, binding.signInBlock.getVisibility());
        assertEquals(View.GONE, binding.subscriptionListLayout.getVisibility());

        // Its Sign in row opens the sign-in form; signed in on a free account, the page stays and its list shows, holding no subscription.
        assertEquals("Sign in", binding.signInActionView.getName().getText().toString());
        AccountsJobTest.tapShown(binding.getRoot(), R.id.sign_in_action_view);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof AuthorizationFragment && start.dialogs().getTopFragment().isResumed());
        View form = start.dialogs().getTopFragment().requireView();
        ((EditText) form.findViewById(R.id.user_name_input)).setText("anna@example.com");
        ((EditText) form.findViewById(R.id.password_input)).setText("reader1");
        AccountsJobTest.tapShown(form, R.id.sign_in_button);
        start.waitUntil(() -> start.dialogs().getBackStackSize() == 0 && binding.noSubscriptionsText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, binding.signInBlock.getVisibility());
        assertTrue(binding.subscriptionListLayout.isShown());
        assertTrue(binding.noSubscriptionsText.isShown());
        assertEquals(0, start.dialogs().getBackStackSize());

        // The account's automatic delivery: the titles the account ordered, none yet.
        AccountsJobTest.openFromMore(start, R.id.button_account);
        start.waitUntil(() -> start.main.findViewById(R.id.ixnotor_action_view) != null);
        start.main.findViewById(R.id.ixnotor_action_view).performClick();
        start.waitUntil(() -> AccountsJobTest.text(start.main.findViewById(R.id.ixnotor_status_view)).contains("No automatic deliveries"));
        assertTrue(AccountsJobTest.text(start.main.findViewById(R.id.ixnotor_status_view)).contains("No automatic deliveries"));

        // Its toolbar shows on the phone with the title; the back arrow returns to My Account.
        MyAccountDevicesJobTest.tapBackArrow(start, (View) start.main.findViewById(R.id.ixnotor_list).getParent().getParent(), "Automatic delivery");
        start.waitUntil(() -> start.main.findViewById(R.id.ixnotor_list) == null);
        assertTrue(start.main.findViewById(R.id.ixnotor_action_view).isShown());

        // A subscription bought through the store (its test call pays) is listed in My subscriptions.
        ContentData.Publication paid = server.server.data.publications.get(1);
        PaymentOptionsJobTest.open(start, paid);
        PlayStoreStandIn.approveNextPurchase();
        ((ViewGroup) start.main.findViewById(R.id.products_view)).getChildAt(1).performClick();
        start.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        // The subscription's confirmation; Back closes it and the title's page.
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PremiumConfirmationFragment);
        assertTrue(AppStart.texts(start.dialogs().getTopFragment().requireView()).contains("You are subscribed to this title"));
        for (int i = 0; i < 5 && start.dialogs().getBackStackSize() > 0; i++) {
            start.main.onBackPressed();
            start.idle();
        }

        SubscriptionBinding listed = open(start).getBinding();
        start.waitUntil(() -> listed.subscriptionListLayout.getChildCount() > 0);
        List<String> texts = AppStart.texts(listed.subscriptionListLayout);
        assertTrue(texts.toString(), texts.contains(paid.name + " monthly"));
        assertEquals(View.GONE, listed.noSubscriptionsText.getVisibility());
        // Its toolbar shows the title; the back arrow closes the page and returns to the More screen's menu.
        MyAccountDevicesJobTest.tapBackArrow(start, listed.getRoot(), "My Subscriptions");
        assertTrue(start.main.findViewById(R.id.button_subscriptions).isShown());

        // The subscribed title is delivered automatically: tapping it asks whether to unsubscribe; Yes cancels the order
        // and the list is empty again.
        AccountsJobTest.openFromMore(start, R.id.button_account);
        start.waitUntil(() -> start.main.findViewById(R.id.ixnotor_action_view) != null);
        start.main.findViewById(R.id.ixnotor_action_view).performClick();
        start.waitUntil(() -> start.main.findViewById(R.id.ixnotor_title) != null);
        assertEquals(paid.name, ((android.widget.TextView) start.main.findViewById(R.id.ixnotor_title)).getText().toString());
        ((View) start.main.findViewById(R.id.ixnotor_title).getParent()).performClick();
        start.idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> AccountsJobTest.text(start.main.findViewById(R.id.ixnotor_status_view)).contains("No automatic deliveries"));
        assertTrue(AccountsJobTest.text(start.main.findViewById(R.id.ixnotor_status_view)).contains("No automatic deliveries"));
        assertEquals(null, start.main.findViewById(R.id.ixnotor_title));
    }

    private static SubscriptionFragment open(AppStart start) throws InterruptedException {
        return (SubscriptionFragment) AccountsJobTest.openFromMore(start, R.id.button_subscriptions);
    }
}
