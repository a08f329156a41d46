package app.homefeed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;

import app.di2.AppContainer;
import app.home3.HomeFragment;
import app.issue.Article;
import feed.FeedAdapter;
import config.AppConfiguration;
import contentserver.ServerRule;
import testsupport.AppStart;
import static testsupport.AppStart.texts;

/** Job 9: with top news configured, the home screen shows the stream of the newest articles; a pull reloads it. */
@RunWith(RobolectricTestRunner.class)
public class NewsFeedJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void homeShowsNewsFeed() throws Exception {
        AppConfiguration config = AppContainer.getInstance().getAppConfiguration();
        config.navConfig.publicationsHub = false;
        config.homeSettings.topNewsType = AppConfiguration.TopNewsType.TopNews;
        config.homeFeed.type = AppConfiguration.HomeFeedType.PUBLICATIONS_AND_RSS;
        AppStart start = AppStart.launch(server.server);
        // the Home screen (the configured home with top news) streams the newest articles of all titles
        assertTrue(start.router().getTopFragment() instanceof HomeFragment);
        start.waitUntil(() -> titles(start).size() == 18);
        List<String> titles = titles(start);
        assertEquals(18, titles.size());
        // newest first: the third day's issues lead, the first day's close the stream
        assertTrue(titles.subList(0, 6).containsAll(List.of("Restauran la torre del reloj", "Bakery celebrates 100 years", "Startups move to the harbour")));
        assertTrue(titles.subList(12, 18).containsAll(List.of("Harbour bridge reopens after repairs", "Markets close higher")));
        assertTrue(texts(start.router().getTopFragment().getView()).contains(titles.get(0)));

        // pull to refresh: the home reloads its titles and returns (the spinner stops), the stream stays
        View swipe = start.router().getTopFragment().getView().findViewById(R.id.swipe_refresh_layout);
        assertTrue(swipe.isShown());
        start.pull(swipe);
        for (int i = 0; i < 20; i++) { start.idle(); Thread.sleep(100); }
        assertFalse(((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) swipe).isRefreshing());
        assertEquals(titles, titles(start));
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
