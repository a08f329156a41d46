package app.openflow;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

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
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.di2.AppContainer;
import app.download.Issue;
import app.payment2.PaymentOptionsFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 25: opening a title's latest issue from the start asks the server for access: a paid title's issue goes to the payment screen, a free one's is granted: it joins My Library and downloads with a notification; on mobile data the user is asked first. */
@RunWith(RobolectricTestRunner.class)
public class OpenIssueJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void paidIssueRoutesToPaymentFreeIssueIsGranted() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();

        // The free title: the server grants it; the issue joins My Library and its download starts, with a notification.
        ContentData.Publication free = server.server.data.publications.get(0);
        open(start, free);
        Issue issue = AppContainer.getInstance().getAccountService().getItem("tdn12024030300000000001001");
        assertNotNull(issue);
        start.waitUntil(() -> IssueDownloadJobTest.service.downloadManager.itemsById.size() == 1);
        assertTrue(IssueDownloadJobTest.downloadNotified(start, "The Daily Note"));
        // The device is on mobile data (Robolectric's default network): the user is asked first, and no ordering error shows.
        // Cancel (the harmless mistake) closes the question, and nothing opens.
        List<String> texts = confirm(start, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(texts.contains(start.main.getString(R.string.error_ordering_issue)));
        assertFalse(issue.isHidden);
        // Tapping the issue again (now in the library) asks again; Proceed allows its download over mobile data.
        open(start, free);
        confirm(start, DialogInterface.BUTTON_POSITIVE);
        assertTrue(issue.isHidden);
        // The licence stand-in refuses the issue's activation, so it never becomes readable and the reader does not open.
        assertFalse(issue.isOpenable());
        assertNull(shadowOf(start.main).getNextStartedActivity());

        // A paid title: the server asks for payment, and the payment options screen opens over the hub.
        open(start, server.server.data.publications.get(1));
        start.waitUntil(() -> start.dialogs().getBackStackSize() > 0);
        assertEquals(1, start.dialogs().getFragments().size());
        assertTrue(start.dialogs().getFragments().get(0) instanceof PaymentOptionsFragment);
    }

    /** The mobile-data question is up; the user taps the button, and it closes. Returns the texts it showed. */
    private static List<String> confirm(AppStart start, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = AppStart.texts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(start.main.getString(R.string.downloading_large_file)));
        dialog.getButton(button).performClick();
        start.idle();
        assertFalse(dialog.isShowing());
        return texts;
    }

    /** The issue item's entry: OpenNewspaperHelper.openOrDownload(activity, the issue, no start screen, open afterwards). */
    private static void open(AppStart start, ContentData.Publication publication) throws Exception {
        NewspaperInfo info = NewspaperInfo.create(publication.cid,
                new SimpleDateFormat("yyyyMMdd", Locale.US).parse(publication.latest().date));
        OpenNewspaperHelper.openOrDownload(start.main, info, false, true);
        for (int i = 0; i < 40; i++) {
            start.idle();
            Thread.sleep(100);
        }
    }
}
