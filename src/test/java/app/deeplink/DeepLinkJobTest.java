package app.deeplink;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import app.search.PublicationDetailsFragment;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 5: a web link to a publication's issue, and an intent that forces a screen, open it over Main. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void webLinkAndForcedScreenOpenPublicationDetails() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // The details screen opens the linked issue: the server grants it and the download service gets it.
        IssueDownloadJobTest.bindDownloadService();

        // The server resolves /gb/the-daily-note to its CID; the issue is not in the library, so
        // the publication's details open on that date (the "NewOrderFragment").
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/gb/the-daily-note/20240302?utm=mail")));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PublicationDetailsFragment);
        Fragment details = start.dialogs().getTopFragment();
        assertTrue(details instanceof PublicationDetailsFragment);
        assertEquals("tdn1", details.requireArguments().getString("new_order_cid"));
        assertEquals("20240302", details.requireArguments().getString("new_order_date"));

        // A push or a widget forces a screen with the forceOpenFragment extra.
        start.controller.newIntent(new Intent().putExtra("forceOpenFragment", "NewOrderFragment").putExtra("new_order_cid", "mtr2"));
        start.waitUntil(() -> start.dialogs().getTopFragment() != details);
        assertEquals("mtr2", start.dialogs().getTopFragment().requireArguments().getString("new_order_cid"));
    }
}
