package app.deeplink;

import android.content.Intent;
import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import java.util.List;

import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;

/** A gift link claims the gifted issue (manage-gifted-access): it joins the library, and My Library opens on it. */
@RunWith(RobolectricTestRunner.class)
public class GiftLinkJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void giftLinkClaimsTheGiftedIssue() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();

        // A harmless mistake: a link with a token no gift has claims nothing.
        open(start, "gift-unknown");
        start.waitUntil(() -> libraryTexts(start).contains(start.main.getString(R.string.my_library_no_downloads)));
        assertTrue(AppContainer.getInstance().getAccountService().getItemsCopy().isEmpty());

        // The gift of the Morning Tribune of 2 March (a paid title): claimed, it shows in My Library.
        open(start, "gift-mtr2-0302");
        start.waitUntil(() -> libraryTexts(start).contains("Morning Tribune"));
        assertEquals("mtr22024030200000000001001", AppContainer.getInstance().getAccountService().getItemsCopy().get(0).getIssueKey());
        List<String> texts = libraryTexts(start);
        assertTrue(texts.toString(), texts.contains("Morning Tribune") && texts.contains("Mar 2, 2024"));
        assertEquals(start.main.getString(R.string.my_downloads), texts.get(0));
    }

    private static void open(AppStart start, String token) {
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("kioskoymas://gift?jwt=" + token)));
    }

    private static List<String> libraryTexts(AppStart start) {
        android.view.View list = start.main.findViewById(R.id.recycler_view);
        return list == null ? java.util.Collections.emptyList() : AppStart.texts(list);
    }
}
