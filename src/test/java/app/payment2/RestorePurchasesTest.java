package app.payment2;

import android.app.AlertDialog;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import com.android.billingclient.api.PlayStoreStandIn;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * Restoring purchases: the payment options hand on, when they open, what the store sold and the app has not yet taken
 * (purchaseConfig.restorePurchases). A purchase paid but not confirmed (the user canceled) is offered again the next
 * time, and confirmed, the server takes it; with nothing bought nothing is offered.
 */
@RunWith(RobolectricTestRunner.class)
public class RestorePurchasesTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void aPaidPurchaseNotTakenIsRestoredWhenThePaymentOptionsOpenAgain() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        ContentData.Publication paid = server.server.data.publications.get(1);
        PaymentOptionsJobTest.open(start, paid);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());

        // Paid in the store, but the user cancels the confirmation: nothing is granted, and the screen is closed.
        PlayStoreStandIn.approveNextPurchase();
        ((ViewGroup) start.main.findViewById(R.id.products_view)).getChildAt(0).performClick();
        start.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog canceled = ShadowAlertDialog.getLatestAlertDialog();
        canceled.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        start.idle();
        assertTrue(server.server.data.inAppPurchases.isEmpty());
        start.main.findViewById(R.id.dialog_close).performClick();
        start.idle();

        // Opened again, the payment options restore it: confirmed, the server takes it.
        start.main.onBackPressed();
        start.idle();
        PaymentOptionsJobTest.open(start, paid);
        start.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != canceled && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> !server.server.data.inAppPurchases.isEmpty());
        assertEquals(1, server.server.data.inAppPurchases.size());
        assertTrue(server.server.data.inAppPurchases.get(0).startsWith("issue_" + paid.cid + "_" + paid.latest().date + " "));
    }
}
