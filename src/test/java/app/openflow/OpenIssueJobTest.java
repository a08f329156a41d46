package app.openflow;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import java.util.List;

import app.di2.AppContainer;
import app.download.Issue;
import app.download.LibraryItemDownloader;
import app.payment2.PaymentOptionsFragment;
import app.search.PublicationDetailsFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A link to an issue opens its title's page, which asks the server for access: a date with no issue is refused
 * with the server's word; a free title's issue is granted and
 * joins My Library; on mobile data the user is asked first: Cancel leaves it undownloaded, a tap on its cover asks again and
 * Proceed downloads it, until the licence stand-in refuses its activation; the newest issue's cover asks too. A paid title's
 * issue goes to the payment screen, and so does its newest issue's cover.
 */
@RunWith(RobolectricTestRunner.class)
public class OpenIssueJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void freeIssueAsksBeforeMobileDataPaidIssueRoutesToPayment() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();

        // A link to a date the title has no issue of: the app shows the server's answer, and nothing joins the library.
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/gb/the-daily-note/20240210")));
        start.waitUntil(OpenIssueJobTest::questionShown);
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(AppStart.texts(missing.getWindow().getDecorView()).contains("No issue of The Daily Note on 2024-02-10"));
        missing.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        start.idle();
        assertTrue(AppContainer.getInstance().getAccountService().getItemsCopy().isEmpty());

        // The free title's issue of 2 March: granted, it joins the library, and the device is on mobile data
        // (Robolectric's default network), so the user is asked first. Cancel (the harmless mistake) closes the question.
        openLink(start, "gb/the-daily-note/20240302");
        List<String> texts = confirm(start, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(texts.contains(start.main.getString(R.string.error_ordering_issue)));
        Issue issue = AppContainer.getInstance().getAccountService().getItem("tdn12024030200000000001001");
        assertNotNull(issue);
        // Nothing downloads over mobile data: the issue is neither busy nor queued, its downloader has no task queued or
        // running, and no download notification is left.
        pause(start);
        assertFalse(issue.isHidden);
        assertFalse(issue.isBusy() || issue.isMarkedForSync());
        assertTrue(downloader(issue) == null || downloader(issue).runOrQueue().isEmpty());
        assertFalse(IssueDownloadJobTest.downloadNotified(start, "The Daily Note"));

        // Tapping the issue's cover on the title's page (newest first: 3, 2, 1 March) asks again; Proceed downloads it.
        RecyclerView covers = covers(start);
        assertTrue(covers.getChildAt(1).isShown());
        // Each cover shows whole under the title's bar, as the issue's cover image, not the placeholder.
        for (int i = 0; i < covers.getChildCount(); i++) {
            ImageView cover = ((ThumbnailView) covers.getChildAt(i)).getThumbnail();
            start.waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
            assertTrue(cover.getDrawable() instanceof BitmapDrawable);
            int[] at = new int[2];
            int[] barAt = new int[2];
            cover.getLocationInWindow(at);
            View bar = start.dialogs().getTopFragment().getView().findViewById(R.id.publication_details_appbar);
            bar.getLocationInWindow(barAt);
            assertTrue(at[1] >= barAt[1] + bar.getHeight() && cover.getHeight() > cover.getWidth());
        }
        covers.getChildAt(1).performClick();
        start.waitUntil(OpenIssueJobTest::questionShown);
        confirm(start, DialogInterface.BUTTON_POSITIVE);
        assertTrue(issue.isHidden);
        // The download asks the licence stand-in, which refuses the activation (ActivationFailed): the download ends, its
        // notification goes, nothing is left at 0%; the issue never becomes readable and the reader does not open.
        start.waitUntil(() -> !issue.isBusy() && !issue.isMarkedForSync() && !IssueDownloadJobTest.downloadNotified(start, "The Daily Note"));
        assertFalse(issue.isBusy() || issue.isMarkedForSync());
        assertFalse(IssueDownloadJobTest.downloadNotified(start, "The Daily Note"));
        assertFalse(issue.isOpenable());
        assertNull(shadowOf(start.main).getNextStartedActivity());

        // The newest issue's cover (3 March, the first) asks too, for that issue, on the same page.
        int pages = start.dialogs().getBackStackSize();
        assertTrue(covers(start).getChildAt(0).isShown());
        covers(start).getChildAt(0).performClick();
        start.waitUntil(OpenIssueJobTest::questionShown);
        confirm(start, DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(AppContainer.getInstance().getAccountService().getItem("tdn12024030300000000001001"));
        assertEquals(pages, start.dialogs().getBackStackSize());

        // A paid title: the server asks for payment, and the payment options screen opens.
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/us/morning-tribune/20240302")));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PaymentOptionsFragment);
        assertTrue(start.dialogs().getTopFragment() instanceof PaymentOptionsFragment);
        assertEquals(2, AppContainer.getInstance().getAccountService().getItemsCopy().size());
        // Back on its page, its newest issue's cover opens the payment options too.
        start.main.onBackPressed();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PublicationDetailsFragment && covers(start) != null
                && covers(start).getChildCount() == 3);
        assertTrue(covers(start).getChildAt(0).isShown());
        covers(start).getChildAt(0).performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PaymentOptionsFragment);
        assertTrue(start.dialogs().getTopFragment() instanceof PaymentOptionsFragment);
    }

    /**
     * A web link to an issue before the title's latest, as the system hands it to Main: the title's page opens and orders
     * that issue; waits until its covers show and the mobile-data question is up.
     */
    public static void openLink(AppStart start, String path) throws InterruptedException {
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/" + path)));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PublicationDetailsFragment && covers(start) != null
                && covers(start).getChildCount() == 3 && questionShown());
    }

    /** Whether the mobile-data question is up (the latest dialog, an alert, showing). */
    public static boolean questionShown() {
        return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The issue covers of the title page on top. */
    public static RecyclerView covers(AppStart start) {
        ViewGroup pager = start.dialogs().getTopFragment() == null || start.dialogs().getTopFragment().getView() == null ? null
                : start.dialogs().getTopFragment().getView().findViewById(R.id.publication_details_viewpager);
        return pager == null || pager.getChildCount() == 0 ? null : (RecyclerView) pager.getChildAt(0);
    }

    /** The mobile-data question is up; the user taps the button, and it closes. Returns the texts it showed. */
    public static List<String> confirm(AppStart start, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = AppStart.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(start.main.getString(R.string.downloading_large_file)));
        dialog.getButton(button).performClick();
        start.idle();
        assertFalse(dialog.isShowing());
        return texts;
    }

    private static LibraryItemDownloader downloader(Issue issue) {
        return IssueDownloadJobTest.service.downloadManager.itemsById.get(issue.issueId);
    }

    private static void pause(AppStart start) throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            start.idle();
            Thread.sleep(100);
        }
    }
}
