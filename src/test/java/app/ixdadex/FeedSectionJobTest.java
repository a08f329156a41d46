package app.ixdadex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.di2.AppContainer;
import app.issue.Article;
import contentserver.ServerRule;
import feed.FeedAdapter;
import testsupport.AppStart;

/** Job 10: a home-feed section opens as a feed of that section's articles; an article's similar stories open from it; Back leaves each. */
@RunWith(RobolectricTestRunner.class)
public class FeedSectionJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void sectionFeedAndSimilarStories() throws Exception {
        AppStart start = AppStart.launch(server.server);
        HomeFeedSection section = new HomeFeedSection("Local");
        section.id = "Local";
        AppContainer.getInstance().getNavigationController().openFeedSection(start.router(), section);
        start.waitUntil(() -> titles(start).contains("City council approves new park"));
        List<String> titles = titles(start);
        // the section's header and its articles (the stand-in's "Local" section of two titles), nothing of other sections
        assertEquals("Local", ((TextView) top(start).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(titles.toString(), titles.containsAll(List.of("Harbour bridge reopens after repairs", "Abre el nuevo mercado central")));
        assertFalse(titles.contains("Markets close higher"));
        assertTrue(texts(start).contains("City council approves new park"));

        Article first = adapter(start).getArticleAt(0);
        String firstTitle = first.getText(true).text;
        AppContainer.getInstance().getNavigationController().openArticleList(start.router(), first);
        start.waitUntil(() -> start.router().getTopFragment() instanceof SimilarFragment && titles(start).size() == 3);
        // similar stories: the section's three other articles, under a title that counts them
        List<String> similar = titles(start);
        assertEquals(3, similar.size());
        assertFalse(similar.contains(firstTitle));
        assertTrue(similar.contains("City council approves new park"));
        assertEquals("Similar stories (3)", ((TextView) top(start).findViewById(R.id.tv_title)).getText().toString());

        // Back (the system key) leaves similar stories for the section's feed, and then the section for the home
        start.main.onBackPressed();
        start.waitUntil(() -> start.router().getTopFragment() instanceof CategoryFragment);
        assertTrue(start.router().getTopFragment() instanceof CategoryFragment);
        start.main.onBackPressed();
        start.waitUntil(() -> !(start.router().getTopFragment() instanceof CategoryFragment));
        assertTrue(start.router().getTopFragment() instanceof app.search.PublicationsHubFragment);
    }

    /** The screen on top of the main router. */
    static View top(AppStart start) {
        return start.router().getTopFragment().getView();
    }

    static FeedAdapter adapter(AppStart start) {
        RecyclerView list = top(start).findViewById(R.id.list);
        return list == null ? null : (FeedAdapter) list.getAdapter();
    }

    /** The titles of the articles in the feed on screen. */
    static List<String> titles(AppStart start) {
        List<String> out = new ArrayList<>();
        FeedAdapter adapter = adapter(start);
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Article a = adapter.getArticleAt(i);
            if (a != null && !out.contains(a.getText(true).text)) out.add(a.getText(true).text);
        }
        return out;
    }

    static List<String> texts(AppStart start) {
        View list = top(start).findViewById(R.id.list);
        return list == null ? new ArrayList<>() : AppStart.texts(list);
    }
}
