/*
 * Downloads one issue through an open link, then clears the cache and the downloads from Settings'
 * data management dialog. It checks that the account service holds no items, that the issue's file
 * folder is gone, and that My Library shows its no-downloads text. Setup relies on helpers from
 * other job tests: bindDownloadService, openLink with confirm, and openFromMore. Before the real
 * clearing, the dialog is confirmed once with no row chosen, and the single downloaded item must
 * survive that.
 */
package listeners;

import android.content.DialogInterface;
import android.view.View;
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

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import java.io.File;

import app.di2.AppContainer;
import app.download.Issue;
import app.openflow.OpenIssueJobTest;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Settings' data management, "clear the cache and the downloads": the downloaded issues leave My Library with their files. */
@RunWith(RobolectricTestRunner.class)
public class ClearDownloadsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void clearingCacheAndDownloadsEmptiesMyLibrary() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // The download service is bound before the link opens, so the download triggered by it can
        // run within the test.
        IssueDownloadJobTest.bindDownloadService();
        OpenIssueJobTest.openLink(start, "gb/the-daily-note/20240302");
        OpenIssueJobTest.confirm(start, DialogInterface.BUTTON_NEGATIVE);
        Issue issue = AppContainer.getInstance().getAccountService().getItem("tdn12024030200000000001001");
        // The thumbnail file gaining bytes is the sign the download has written files to disk.
        start.waitUntil(() -> issue.getThumbnailFile().length() > 0);
        // The folder is captured now so that its removal can be checked after the issue itself is
        // gone.
        File folder = issue.getThumbnailFile().getParentFile();
        // Back presses close every dialog fragment so the main screen's More entry can be reached;
        // idle() lets each pop finish before the size is read again.
        while (start.dialogs().getBackStackSize() > 0) {
            start.main.onBackPressed();
            start.idle();
        }

        accounts.AccountsJobTest.openFromMore(start, R.id.button_settings);
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemDataManagement) != null);
        View row = start.main.findViewById(R.id.settings_itemDataManagement);
        assertTrue(row.isShown());
        row.performClick();
        // A harmless mistake: Delete with no row ticked deletes nothing.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        start.idle();
        // Still one item, so the Delete pressed with nothing ticked removed nothing.
        assertEquals(1, AppContainer.getInstance().getAccountService().getItemsCopy().size());
        row.performClick();
        start.idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView choices = dialog.getListView();
        // Row 1: the cache and the downloads.
        assertEquals(start.main.getString(R.string.pref_clear_data_cache_and_downloads), AppStart.texts(choices).get(1));
        // Row 1 is ticked only after its label has been checked against the cache-and-downloads
        // string.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The wait covers both the item list and the folder, as either may finish emptying later
        // than the other.
        start.waitUntil(() -> AppContainer.getInstance().getAccountService().getItemsCopy().isEmpty() && !folder.exists());
        assertFalse(dialog.isShowing());
        assertTrue(AppContainer.getInstance().getAccountService().getItemsCopy().isEmpty());
        assertFalse(folder.exists());

        // My Library says nothing is downloaded.
        start.main.findViewById(R.id.tab_my_library).performClick();
        // The list may not exist yet right after the tab switch, so the wait also guards the null
        // view.
        start.waitUntil(() -> start.main.findViewById(R.id.recycler_view) != null
                && AppStart.texts(start.main.findViewById(R.id.recycler_view)).contains(start.main.getString(R.string.my_library_no_downloads)));
        assertTrue(AppStart.texts(start.main.findViewById(R.id.recycler_view)).contains(start.main.getString(R.string.my_library_no_downloads)));
    }
}
