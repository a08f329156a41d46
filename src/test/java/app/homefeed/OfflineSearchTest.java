package app.homefeed;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;

import app.di2.AppContainer;
import app.download.Issue;
import app.search4.SearchQuery;
import contentserver.ContentData;
import contentserver.ServerRule;
import items.NoResultsItem;
import model.ArticleItem;
import testsupport.AppStart;
import testsupport.IssueGrant;

/**
 * Search offline: without a connection the search runs over the downloaded issues (the full_text_search
 * index the download writes from the issue's layout): a word of a granted issue's article finds that article,
 * a word of no downloaded issue finds nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineSearchTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void offlineSearchFindsWordsOfDownloadedIssues() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Issue issue = IssueGrant.orderGranted(start, server.server, 0);
        ContentData.Article bakery = server.server.data.issue(issue.getIssueKey()).articles.get(1);
        ConnectivityManager manager = (ConnectivityManager) start.main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        start.waitUntil(() -> search("rye").size() > 1);

        List<Object> found = search("rye");
        assertEquals(2, found.size());
        assertEquals(bakery.id, ((ArticleItem) found.get(0)).article.getArticleId());
        List<Object> none = search("volcano");
        assertEquals(1, none.size());
        assertTrue(none.get(0) instanceof NoResultsItem);
    }

    private static List<Object> search(String word) {
        SearchFeedProvider provider = new SearchFeedProvider(AppContainer.getInstance().getServiceManager().getCurrentService(), new SearchQuery(word));
        return (List<Object>) (List) provider.fetchFeed().blockingFirst();
    }
}
