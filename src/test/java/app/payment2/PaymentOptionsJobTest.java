package app.payment2;

import android.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import app.ui.callbacks.OrderJobTest;
import app.search.PublicationDetailsFragment;
import com.android.billingclient.api.PlayStoreStandIn;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * Job 34: buying an issue of a paid title on its order screen opens the payment options with the store products the
 * server names and the store's prices; unpaid, the store cancels; paid (the store stand-in's approval), the server takes
 * the purchase and the title opens.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void buyingAPaidIssueGoesThroughThePaymentOptions() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        ContentData.Publication paid = server.server.data.publications.get(1);
        OrderJobTest.open(start, paid);

        // The order button asks the server (get-issues): payment is required, so the payment options open.
        start.main.findViewById(R.id.order_btn_ok).performClick();
        start.waitUntil(() -> start.dialogs().getBackStackSize() > 0 && start.main.findViewById(R.id.dialog_title) != null);
        PaymentOptionsFragment payment = (PaymentOptionsFragment) start.dialogs().getFragments().get(start.dialogs().getFragments().size() - 1);
        assertEquals(start.main.getString(R.string.select_product), ((TextView) start.main.findViewById(R.id.dialog_title)).getText().toString());
        GetIssuesResponse order = payment.getArguments().getParcelable("get_issues_result");
        assertEquals(paid.cid, order.cid);
        assertEquals("3", order.data.get("result"));
        assertEquals(2, order.iapProducts.size());
        assertEquals("issue_" + paid.cid, order.iapProducts.get(0).productId);
        assertTrue(order.iapProducts.get(1).subscription);

        // A row for each store product, with the store's description and price.
        ViewGroup products = start.main.findViewById(R.id.products_view);
        start.waitUntil(() -> products.getChildCount() == 2);
        List<String> texts = AppStart.texts(payment.requireView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Buy with Google Play",
                "Single issue of " + paid.name, "$1.99", "Monthly subscription to " + paid.name, "$9.99")));

        // Buying without paying: the store answers "canceled", the options stay and nothing is granted.
        products.getChildAt(0).performClick();
        start.idle();
        assertTrue(payment.isResumed());
        assertEquals(2, products.getChildCount());
        assertTrue(server.server.data.inAppPurchases.isEmpty());

        // Paid: the store sells the issue, the user confirms, the server takes the purchase and the payment closes.
        PlayStoreStandIn.approveNextPurchase();
        products.getChildAt(0).performClick();
        start.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> !payment.isAdded());
        assertEquals(1, server.server.data.inAppPurchases.size());
        assertTrue(server.server.data.inAppPurchases.get(0).startsWith("issue_" + paid.cid + " "));
        // The bought title's details open in its place.
        assertTrue(start.router().getFragments().get(start.router().getFragments().size() - 1) instanceof PublicationDetailsFragment);
        assertTrue(AppStart.texts(start.main.getWindow().getDecorView()).contains(paid.name));
    }
}
