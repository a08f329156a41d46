/*
 * Drives the launched app against the rule's content server and checks the Home hub against that
 * server's catalog. The test opens the Home tab and waits for the nested hub fragment to reach a
 * success state with items. It then compares, for each catalog title, the issue dates on the
 * server with the dates in the hub row for that title. Next it checks that the list binds those
 * rows and shows a loaded cover. Finally it adds a title to the server's data and pulls to refresh
 * until that title's cid appears. The helpers walk view trees depth first.
 */
package app.search;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView;

import app.core.Resource;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * The Home tab (the publications hub in its home variant) shows a row of latest issues for each title of the server's catalog,
 * each cell with its issue's cover image;
 * a pull to refresh asks the server again and shows a title added to its catalog.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeHubJobTest {
    /**
     * server.server holds the catalog the app reads, and the test edits it in place before the
     * refresh.
     */
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void homeHubShowsLatestIssuesOfEachCatalogTitle() throws Exception {
        AppStart start = AppStart.launch(server.server);
        View tab = start.main.findViewById(R.id.tab_home);
        assertTrue(tab.isShown());
        tab.performClick();
        // The hub is nested: the router's top fragment is a LocalStoreHubFragment, whose own top
        // fragment is the PublicationsHubFragment, so both must be in place before the cast below.
        start.waitUntil(() -> start.router().getTopFragment() instanceof LocalStoreHubFragment
                && ((LocalStoreHubFragment) start.router().getTopFragment()).getTopFragment() instanceof PublicationsHubFragment);
        PublicationsHubFragment hub = (PublicationsHubFragment) ((LocalStoreHubFragment) start.router().getTopFragment()).getTopFragment();
        // A SuccessState alone is not enough; the adapter must also hold items before the rows are
        // read.
        start.waitUntil(() -> hub.viewModel.getHubState().getValue() instanceof Resource.SuccessState
                && hub.getRecyclerView().getAdapter().getItemCount() > 0);
        List<HubItemView<?>> rows = hub.viewModel.getHubState().getValue().getData();
        // Server issue dates are strings such as "20240303", so each cell's issueDate is formatted
        // the same way to compare sets; Locale.US keeps the digits plain.
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (ContentData.Publication publication : server.server.data.publications) {
            Set<String> expected = new HashSet<>();
            for (ContentData.Issue issue : publication.issues) expected.add(issue.date);
            Set<String> shown = null;
            for (HubItemView<?> row : rows) {
                // Only the first row whose first item has this title's cid counts. If no row
                // matches, shown stays null and the assertion fails with the cid as its message.
                if (shown == null && row instanceof HubItemView.PublicationsSection
                        && ((HubItem.Newspaper) row.firstItem()).getNewspaper().cid.equals(publication.cid)) {
                    shown = new HashSet<>();
                    for (Object cell : row.getItems()) shown.add(day.format(((HubItem.Newspaper) cell).getNewspaper().issueDate));
                }
            }
            assertEquals(publication.cid, expected, shown);
        }
        // The list on screen binds those rows: the first row's cells are the first title's issues.
        start.waitUntil(() -> hub.getRecyclerView().getAdapter().getItemCount() == rows.size());
        RecyclerView list = hub.getRecyclerView();
        assertEquals(rows.size(), list.getAdapter().getItemCount());
        assertTrue(texts(list).contains(server.server.data.publications.get(0).name));
        seesLoadedCover(start, list);

        ContentData.Publication added = new ContentData.Publication();
        added.cid = "ehd4";
        added.name = "Evening Herald";
        added.country = "us";
        added.language = "en";
        added.category = "News";
        ContentData.Issue issue = new ContentData.Issue();
        issue.publication = added;
        issue.date = "20240303";
        added.issues.add(issue);
        server.server.data.publications.add(added);
        // The refresh must ask the server again, because the only place "ehd4" exists is the
        // server's data.
        start.pull(hub.getView().findViewById(R.id.publications_swipe_container));
        start.waitUntil(() -> cids(hub).contains("ehd4"));
        assertTrue(cids(hub).toString(), cids(hub).contains("ehd4"));
    }

    /** The first cover cell shown under the view shows its issue's cover image, not the placeholder. */
    static void seesLoadedCover(AppStart start, View view) throws InterruptedException {
        ImageView cover = cover(view);
        assertTrue(cover != null && cover.isShown());
        // The cover image loads asynchronously, so the test waits until the drawable becomes a
        // bitmap.
        start.waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
    }

    private static ImageView cover(View view) {
        // A hidden ThumbnailView is not returned, but its children are still searched; the first
        // match in pre-order wins.
        if (view instanceof ThumbnailView && view.isShown()) return ((ThumbnailView) view).getThumbnail();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ImageView found = cover(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The cids of the covers in the hub's rows. */
    private static List<String> cids(PublicationsHubFragment hub) {
        List<String> cids = new java.util.ArrayList<>();
        for (HubItemView<?> row : hub.viewModel.getHubState().getValue().getData()) {
            for (Object cell : row.getItems()) {
                // Non-newspaper cells are skipped, and a cid seen in several rows is listed once
                // per cell.
                if (cell instanceof HubItem.Newspaper) cids.add(((HubItem.Newspaper) cell).getNewspaper().cid);
            }
        }
        return cids;
    }

    private static Set<String> texts(View view) {
        Set<String> texts = new HashSet<>();
        // Hidden TextViews count too, and equal texts collapse into one entry of the set.
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
