package app.feed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import accounts.AccountsJobTest;
import app.di2.AppContainer;
import contentserver.ServerRule;
import testsupport.AppStart;

import static testsupport.AppStart.texts;

/** A gift the editors gave the reader leads their feed as a card; its Open button claims the gifted issue. */
@RunWith(RobolectricTestRunner.class)
public class GiftCardJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void giftCardClaimsTheGiftedIssue() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        // Signed out, the editors' collection shows its articles and no gift: the gift is Ben's.
        openEditorsFeed(start);
        start.waitUntil(() -> texts(top(start)).contains("City council approves new park"));
        assertNull(card(start));

        // Ben signs in and opens the editors' collection again: the gift leads it.
        AccountsJobTest.signIn(start, "ben@example.com", "reader2");
        openEditorsFeed(start);
        start.waitUntil(() -> card(start) != null);
        View card = card(start);
        assertEquals("A gift for you: an issue of Morning Tribune", ((TextView) card.findViewById(R.id.text)).getText().toString());
        assertTrue(texts(card).toString(), texts(card).contains("The editors") && texts(card).contains("1 copies left"));

        // Open claims it: the card congratulates, the issue is Ben's and joins the app's library.
        tapIn(card, R.id.open_button);
        start.waitUntil(() -> !AppContainer.getInstance().getAccountService().getItemsCopy().isEmpty());
        assertEquals("ben@example.com", server.server.data.gifts.get("gift-mtr2-0301").claimedBy);
        assertEquals("Congratulations! You received Morning Tribune.", ((TextView) card.findViewById(R.id.text)).getText().toString());
        assertFalse(card.findViewById(R.id.open_button).isShown());
        assertEquals("mtr22024030100000000001001", AppContainer.getInstance().getAccountService().getItemsCopy().get(0).getIssueKey());
    }

    /** A link to the editors' Harbour town collection, as the system hands the app a web link. */
    private static void openEditorsFeed(AppStart start) {
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/@editors/harbour-town")));
    }

    private static void tapIn(View parent, int id) {
        View view = parent.findViewById(id);
        assertTrue(view.isShown());
        view.performClick();
    }

    private static View top(AppStart start) {
        return start.router().getTopFragment().getView();
    }

    /** The gift card of the feed on screen, or null. */
    private static View card(AppStart start) {
        RecyclerView list = top(start) == null ? null : top(start).findViewById(R.id.collection_recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.gift_container) != null) return list.getChildAt(i);
        }
        return null;
    }
}
