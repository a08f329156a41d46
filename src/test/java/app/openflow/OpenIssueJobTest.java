package app.openflow;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;
import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.payment2.PaymentOptionsFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 25: opening a title's latest issue from the start asks the server for access: a paid title's issue goes to the payment screen, a free one's raises no ordering error. */
@RunWith(RobolectricTestRunner.class)
public class OpenIssueJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void paidIssueRoutesToPaymentFreeIssueIsGranted() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();

        // The free title: the server grants it, and no "could not be ordered" alert comes up.
        open(start, server.server.data.publications.get(0));
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(android.R.id.message);
        String error = start.main.getString(R.string.error_ordering_issue);
        assertTrue(message == null || !error.contentEquals(message.getText()));

        // A paid title: the server asks for payment, and the payment options screen opens over the hub.
        open(start, server.server.data.publications.get(1));
        start.waitUntil(() -> start.dialogs().getBackStackSize() > 0);
        assertEquals(1, start.dialogs().getFragments().size());
        assertTrue(start.dialogs().getFragments().get(0) instanceof PaymentOptionsFragment);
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
