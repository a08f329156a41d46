package app.homefeed;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.home3.HomeFragment;
import app.issue.Article;
import app.ixdadex.ArticleFragment;
import contentserver.ContentData;
import feed.FeedAdapter;
import contentserver.ServerRule;
import testsupport.AppStart;
import static testsupport.AppStart.texts;

/** The start screen is the home with top news, the stream of the newest articles; after a story is read, a pull shows a new one. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void homeShowsNewsFeed() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // the first screen (the shipped home with top news) streams the newest articles of all titles
        assertTrue(start.router().getTopFragment() instanceof HomeFragment);
        start.waitUntil(() -> titles(start).size() == 18);
        List<String> titles = titles(start);
        assertEquals(18, titles.size());
        // newest first: the third day's issues lead, the first day's close the stream
        assertTrue(titles.subList(0, 6).containsAll(List.of("Restauran la torre del reloj", "Bakery celebrates 100 years", "Startups move to the harbour")));
        assertTrue(titles.subList(12, 18).containsAll(List.of("Harbour bridge reopens after repairs", "Markets close higher")));
        assertTrue(texts(start.router().getTopFragment().getView()).contains(titles.get(0)));

        // a story is read (its row tapped, then Back): the pager it opened listens to the feed from then on
        View row = row(start, titles.get(0));
        assertTrue(row.isShown());
        row.performClick();
        start.waitUntil(() -> start.router().getTopFragment() instanceof ArticleFragment && texts(start.router().getTopFragment().getView()).contains(titles.get(0)));
        assertTrue(texts(start.router().getTopFragment().getView()).contains(titles.get(0)));
        start.main.onBackPressed();
        start.waitUntil(() -> start.router().getTopFragment() instanceof HomeFragment);
        assertTrue(start.router().getTopFragment() instanceof HomeFragment);

        // the server has a new article in its newest issue; a pull to refresh asks again and it leads the stream
        ContentData.Issue newest = null;
        for (ContentData.Publication p : server.server.data.publications) {
            ContentData.Issue issue = p.issues.get(p.issues.size() - 1);
            if (newest == null || issue.date.compareTo(newest.date) > 0
                    || issue.date.equals(newest.date) && p.cid.compareTo(newest.publication.cid) < 0) newest = issue;
        }
        ContentData.Article added = new ContentData.Article();
        added.id = "9001";
        added.title = "Ferry service resumes at dawn";
        added.subtitle = "The first boat left at six";
        added.author = "Ana Ruiz";
        added.section = "Local";
        added.paragraphs = new String[]{"The ferry crossed the bay again.", "Commuters were on board."};
        added.issue = newest;
        newest.articles.add(added);
        server.server.data.articles.put(added.id, added);
        SwipeRefreshLayout swipe = start.router().getTopFragment().getView().findViewById(R.id.swipe_refresh_layout);
        assertTrue(swipe.isShown());
        start.pull(swipe);
        start.waitUntil(() -> titles(start).contains(added.title) && !swipe.isRefreshing());
        assertEquals(added.title, titles(start).get(0));
        assertTrue(texts(start.router().getTopFragment().getView()).contains(added.title));
        assertFalse(swipe.isRefreshing());
        // the feed's rows, which Listen and the article pager read, hold each story once after the pull; dragged to its
        // end, the next page appends each of its stories once
        assertEquals(titles(start), rows(start));
        RecyclerView list = start.router().getTopFragment().getView().findViewById(R.id.recycler_view);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        for (int i = 0; i < 20 && !adapter.complete; i++) {
            app.ixdadex.FeedSectionJobTest.drag(list);
            start.waitUntil(() -> !adapter.loading);
        }
        assertTrue(rows(start).size() > 18);
        assertEquals(titles(start), rows(start));

        // signed in from an article's comments (dana, on her trial), back on the home: its feed asks again as her, each
        // story once, a Morning Tribune story whole
        accounts.AccountsJobTest.signIn(start, "dana@example.com", "reader3");
        ContentData.Article coffee = server.server.data.articles.values().stream().filter(a -> a.title.equals("Coffee prices climb")).findFirst().get();
        start.waitUntil(() -> rows(start).size() > 18 && cellText(start, coffee).contains(coffee.paragraphs[1]));
        assertEquals(titles(start), rows(start));
        assertTrue(cellText(start, coffee), cellText(start, coffee).contains(coffee.paragraphs[1]));
    }

    /** The server goes down (the harmless mistake): a pull asks a few times for the feed, then it gives up and ends its list. */
    @Test
    public void homeFeedGivesUpWhenTheServerIsDown() throws Exception {
        AppStart start = AppStart.launch(server.server);
        start.waitUntil(() -> titles(start).size() == 18);
        server.server.stop();
        RecyclerView list = start.router().getTopFragment().getView().findViewById(R.id.recycler_view);
        FeedAdapter adapter = (FeedAdapter) list.getAdapter();
        SwipeRefreshLayout swipe = start.router().getTopFragment().getView().findViewById(R.id.swipe_refresh_layout);
        assertTrue(swipe.isShown());
        start.pull(swipe);
        start.waitUntil(() -> !adapter.loading);
        assertFalse(adapter.loading);
        assertTrue(adapter.complete);
    }

    /** The texts of the home feed's cell of the story ("" while no cell shows it). */
    public static String cellText(AppStart start, ContentData.Article story) {
        View cell = app.ui.callbacks.OrderJobTest.cell(start.router().getTopFragment().getView(), R.id.recycler_view, a -> story.title.equals(a.getText(true).text));
        return cell == null ? "" : String.join("\n", texts(cell));
    }

    /** The titles of the home feed's rows in order (a story held twice is here twice). */
    static List<String> rows(AppStart start) {
        List<String> out = new ArrayList<>();
        for (Object r : ((HomeFragment) start.router().getTopFragment()).getContentSource().getLoadedData()) {
            if (r instanceof model.ArticleItem) out.add(((model.ArticleItem) r).article.getText(true).text);
        }
        return out;
    }

    static View row(AppStart start, String title) {
        RecyclerView list = start.router().getTopFragment().getView().findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(title)) return list.getChildAt(i);
        }
        return null;
    }

    static List<String> titles(AppStart start) {
        List<String> out = new ArrayList<>();
        View home = start.router().getTopFragment().getView();
        RecyclerView list = home == null ? null : home.findViewById(R.id.recycler_view);
        FeedAdapter adapter = list == null ? null : (FeedAdapter) list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Article a = adapter.getArticleAt(i);
            if (a != null && !out.contains(a.getText(true).text)) out.add(a.getText(true).text);
        }
        return out;
    }
}
