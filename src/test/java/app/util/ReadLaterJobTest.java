package app.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import accounts.AccountsJobTest;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;
import static testsupport.AppStart.texts;

/** In a collection opened by its link, the bookmark button of an article in a feed saves it to the reader's read-later collection. */
@RunWith(RobolectricTestRunner.class)
public class ReadLaterJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void bookmarkButtonSavesToReadLater() throws Exception {
        AppStart start = AppStart.launch(server.server);
        AccountsJobTest.signIn(start, "anna@example.com", "reader1");
        openHarbourTown(start);
        start.waitUntil(() -> row(start, "City council approves new park") != null);
        View row = row(start, "City council approves new park");
        ImageView icon = row.findViewById(R.id.bookmark);
        assertEquals(R.drawable.ic_bookmark, shadowOf(icon.getDrawable()).getCreatedFromResId());
        row.findViewById(R.id.bookmark_container).performClick();
        // the article goes into the reader's read-later collection on the server, and its button shows it saved
        start.waitUntil(() -> server.server.data.collectionArticles("anna@example.com", ContentData.READ_LATER).contains("1003"));
        assertEquals(List.of("1003"), server.server.data.collectionArticles("anna@example.com", ContentData.READ_LATER));
        View saved = row(start, "City council approves new park");
        assertEquals(R.drawable.ic_bookmark_filled, shadowOf(((ImageView) saved.findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId());
        // opened again, the collection's feed shows it saved from the server's answer
        Object first = start.router().getTopFragment();
        openHarbourTown(start);
        start.waitUntil(() -> start.router().getTopFragment() != first && row(start, "City council approves new park") != null);
        assertEquals(R.drawable.ic_bookmark_filled, shadowOf(((ImageView) row(start, "City council approves new park").findViewById(R.id.bookmark)).getDrawable()).getCreatedFromResId());
    }

    /** The editors' Harbour town collection, opened by its web link as the system hands it to the app. */
    public static void openHarbourTown(AppStart start) {
        start.controller.newIntent(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("https://reader.example/@editors/harbour-town")));
    }

    static View row(AppStart start, String title) {
        View top = start.router().getTopFragment().getView();
        RecyclerView list = top == null ? null : top.findViewById(R.id.collection_recycler_view);
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        return null;
    }
}
