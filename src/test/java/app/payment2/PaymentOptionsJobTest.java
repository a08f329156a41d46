package app.payment2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static app.search.PublicationDetailsJobTest.openTitlePage;
import static app.search.PublicationDetailsJobTest.shown;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import accounts.AccountsJobTest;
import app.premium.PremiumConfirmationFragment;
import app.search.PublicationDetailsFragment;
import app.ui.callbacks.MyLibraryFragment;
import com.android.billingclient.api.PlayStoreStandIn;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A signed-in reader who never had a trial opens an unpaid issue of a paid title (its page, Read by date, the
 * day): the payment options show the service's plans with the trial row and the store products with the store's
 * prices; unpaid, the store cancels; paid (the store stand-in's approval), the server takes the purchase and the
 * confirmation of the single issue shows, with no ordering error. The issue bought is the day's (1 March, not the
 * title's latest): it joins My Library, and its day no longer opens the payment options.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentOptionsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void buyingAPaidIssueGoesThroughThePaymentOptions() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        AccountsJobTest.signIn(start, "anna@example.com", "reader1");
        ContentData.Publication paid = server.server.data.publications.get(1);
        // The issue of 1 March, not the title's latest.
        ContentData.Issue first = paid.issues.get(0);
        PaymentOptionsFragment payment = open(start, first);

        // The plans (the featured one with its trial) and a row for each store product, with the store's prices.
        ViewGroup products = start.main.findViewById(R.id.products_view);
        List<String> texts = AppStart.texts(payment.requireView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("Premium monthly", "Try it free for 7 days", "Premium yearly", "$299.99",
                "Buy with Google Play", "Single issue of " + paid.name, "$1.99", "Monthly subscription to " + paid.name, "$9.99")));
        assertTrue(shown(payment.requireView(), "Premium monthly") != null);
        // The screen's arguments as the system parcels them when it drops the app: the order keeps its store products and prices.
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(payment.requireArguments());
        parcel.setDataPosition(0);
        GetIssuesResponse order = parcel.readBundle(GetIssuesResponse.class.getClassLoader()).getParcelable("get_issues_result");
        assertEquals(Arrays.asList("$1.99", "$9.99"), order.getProducts().stream().map(p -> p.skuInfo.price).collect(Collectors.toList()));

        // The trial row's Start trial: the trial's lookup runs behind a progress dialog and ends with no error.
        shown(payment.requireView(), "Start trial").performClick();
        start.waitUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));

        // Buying without paying: the store answers "canceled", the options stay and nothing is granted.
        products.getChildAt(0).performClick();
        start.idle();
        assertTrue(payment.isResumed());
        assertTrue(server.server.data.inAppPurchases.isEmpty());

        // Paid: the store sells the issue, the user confirms, the server takes the purchase and the confirmation shows.
        PlayStoreStandIn.approveNextPurchase();
        products.getChildAt(0).performClick();
        start.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PremiumConfirmationFragment && start.dialogs().getTopFragment().getView() != null);
        assertEquals(1, server.server.data.inAppPurchases.size());
        View confirmation = start.dialogs().getTopFragment().requireView();
        assertTrue(AppStart.texts(confirmation).toString(), shown(confirmation, "The issue is yours") != null);
        assertFalse(payment.isAdded());
        // The bought issue's download asks about mobile data, and no ordering error shows beside it.
        start.waitUntil(() -> shownDialogTexts().contains("Large download over mobile data"));
        assertFalse(shownDialogTexts().toString(), shownDialogTexts().contains("The issue could not be ordered."));

        // The bought issue is the day's, not the title's latest: "Not now" and Back, and My Library holds 1 March alone.
        shown(confirmation, "Not now").performClick();
        for (int i = 0; i < 5 && start.dialogs().getBackStackSize() > 0; i++) {
            start.main.onBackPressed();
            start.idle();
        }
        assertTrue(start.main.findViewById(R.id.tab_my_library).isShown());
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> start.router().getTopFragment() instanceof MyLibraryFragment && start.router().getTopFragment().getView() != null
                && AppStart.texts(start.router().getTopFragment().getView()).contains(paid.name));
        List<String> library = AppStart.texts(start.router().getTopFragment().getView());
        assertTrue(library.toString(), library.contains("Mar 1, 2024") && !library.contains("Mar 3, 2024"));

        // Its day picked again on the title's page offers no purchase: the payment options stay closed.
        pickDay(start, first);
        for (int i = 0; i < 30 && !(start.dialogs().getTopFragment() instanceof PaymentOptionsFragment); i++) {
            start.idle();
            Thread.sleep(100);
        }
        assertTrue(start.dialogs().getTopFragment() instanceof PublicationDetailsFragment);
    }

    /** Home, the title's cover, its page's Read by date, the newest issue's day: the payment options of that issue. */
    public static PaymentOptionsFragment open(AppStart start, ContentData.Publication publication) throws InterruptedException {
        return open(start, publication.latest());
    }

    /** The same with the issue's day: the payment options of that issue. */
    public static PaymentOptionsFragment open(AppStart start, ContentData.Issue issue) throws InterruptedException {
        pickDay(start, issue);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PaymentOptionsFragment
                && shown(start.dialogs().getTopFragment().getView(), "Premium yearly") != null
                && ((ViewGroup) start.main.findViewById(R.id.products_view)).getChildCount() == 2);
        return (PaymentOptionsFragment) start.dialogs().getTopFragment();
    }

    private static List<String> shownDialogTexts() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .flatMap(d -> AppStart.texts(d.getWindow().getDecorView()).stream()).collect(Collectors.toList());
    }

    /** Home, the title's cover, its page's Read by date, the issue's day. */
    public static void pickDay(AppStart start, ContentData.Issue issue) throws InterruptedException {
        PublicationDetailsFragment details = openTitlePage(start, issue.publication);
        start.waitUntil(() -> details.getView().findViewById(R.id.publication_details_toolbar_more).isShown());
        details.getView().findViewById(R.id.publication_details_toolbar_more).performClick();
        start.idle();
        shown(details.popupMenu.window.getListView().getChildAt(0), "Read by date").performClick();
        start.idle();
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        String day = String.valueOf(Integer.parseInt(issue.date.substring(6)));
        shown(calendar.getContentView(), day).performClick();
    }
}
