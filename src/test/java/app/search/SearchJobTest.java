package app.search;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.core.Resource;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import app.search4.SearchAdapter;
import app.ixdadex.FeedSectionJobTest;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Search from the Catalog hub's search icon: a word of an article shows that article, a title's name shows that title with its cover image, a word of 30 stories pages Stories to its last, and the searches made come back as history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void queryShowsTheMatchingArticle() throws Exception {
        // 30 stories of the Tribune's newest issue say "regatta", more than the 18 of a first page
        ContentData.Issue tribune = server.server.data.publication("mtr2").issues.get(2);
        List<String> regattas = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            ContentData.Article a = new ContentData.Article();
            a.id = String.valueOf(9300 + i);
            a.title = "Regatta day " + i;
            a.subtitle = "Boats on the bay";
            a.author = "Lena Park";
            a.section = "Local";
            a.paragraphs = new String[]{"Sails were up.", "The wind held."};
            a.issue = tribune;
            tribune.articles.add(a);
            server.server.data.articles.put(a.id, a);
            regattas.add(a.title);
        }
        AppStart start = AppStart.launch(server.server);
        SearchResultsFragment search = openSearch(start);
        search.searchView.setQuery("harbour", true);
        start.waitUntil(() -> {
            Resource<ArticlesSearchResult> r = search.viewModel.searchRepository.getArticles().getValue();
            return r instanceof Resource.SuccessState && !r.getData().getItems().isEmpty();
        });
        start.waitUntil(() -> texts(search.getView()).contains("Harbour bridge reopens after repairs"));
        assertTrue(texts(search.getView()).toString(), texts(search.getView()).contains("Harbour bridge reopens after repairs"));
        // No title matches: the Publications tab says so, naming the query.
        assertTrue(texts(search.getView()).toString(), texts(search.getView()).contains("Nothing found for \"harbour\"."));
        // The query leaves the tabs in place, and a tap on Stories shows the stories alone.
        TabLayout tabs = search.requireView().findViewById(R.id.search_results_tab_layout);
        assertEquals(List.of("All", "Publications", "Stories"), tabTexts(tabs));
        tapTab(start, search, tabs, "Stories");
        assertTrue(texts(shownPage(search)).toString(), texts(shownPage(search)).contains("Harbour bridge reopens after repairs"));
        tapTab(start, search, tabs, "All");
        // A title's name: the publications section ("Local store") lists it above the stories.
        search.searchView.setQuery("tribune", true);
        start.waitUntil(() -> publicationsShown(search).contains("Morning Tribune"));
        assertTrue(texts(search.getView()).toString(), publicationsShown(search).contains("Morning Tribune"));
        HomeHubJobTest.seesLoadedCover(start, shownPage(search));
        // The tabs stay through the queries, and a tap on one shows its page: Publications the title.
        tapTab(start, search, tabs, "Publications");
        assertTrue(texts(shownPage(search)).toString(), texts(shownPage(search)).contains("Morning Tribune"));
        HomeHubJobTest.seesLoadedCover(start, shownPage(search));
        tapTab(start, search, tabs, "All");
        // Nothing matches: the page the search shows (All) says so, naming the query.
        search.searchView.setQuery("qwxyz", true);
        start.waitUntil(() -> texts(shownPage(search)).contains("Nothing found for \"qwxyz\"."));
        assertTrue(texts(shownPage(search)).toString(), texts(shownPage(search)).contains("Nothing found for \"qwxyz\"."));
        // Its Stories page too.
        tapTab(start, search, tabs, "Stories");
        start.waitUntil(() -> texts(shownPage(search)).contains("Nothing found for \"qwxyz\"."));
        assertTrue(texts(shownPage(search)).toString(), texts(shownPage(search)).contains("Nothing found for \"qwxyz\"."));
        tapTab(start, search, tabs, "All");
        // The 30 regatta stories: Stories shows the first 18, and dragged to its end it lists all 30, each once.
        search.searchView.setQuery("regatta", true);
        tapTab(start, search, tabs, "Stories");
        RecyclerView list = shownPage(search).findViewById(R.id.search_results_articles_items_view);
        SearchResultsArticlesAdapter stories = (SearchResultsArticlesAdapter) list.getAdapter();
        start.waitUntil(() -> rows(stories).size() == 18);
        assertEquals(18, rows(stories).size());
        GridLayoutManager layout = (GridLayoutManager) list.getLayoutManager();
        for (int i = 0; i < 60 && (!stories.reachedEnd || layout.findLastVisibleItemPosition() < stories.getItemCount() - 1); i++) {
            FeedSectionJobTest.drag(list);
            start.waitUntil(() -> !stories.isLoading());
        }
        List<String> shown = rows(stories);
        List<String> sorted = new ArrayList<>(shown);
        Collections.sort(sorted);
        Collections.sort(regattas);
        assertEquals(regattas, sorted);
        assertTrue(texts(list).toString(), texts(list).contains(shown.get(29)));
        // At the end, a further drag asks the server for nothing more.
        long pages = articleSearches();
        FeedSectionJobTest.drag(list);
        for (int i = 0; i < 10; i++) { start.idle(); Thread.sleep(100); }
        assertEquals(pages, articleSearches());
        tapTab(start, search, tabs, "All");

        // The next search: the emptied box lists the searches made under History, and typing the
        // start of one shows it in the popup under the field, in its History group.
        long searches = articleSearches();
        search.searchView.clear();
        start.waitUntil(() -> texts(search.getView()).containsAll(List.of("History", "tribune", "harbour")));
        // The emptied box asks the server for no stories (the configuration ignores an empty query).
        for (int i = 0; i < 10; i++) { start.idle(); Thread.sleep(100); }
        assertEquals(searches, articleSearches());
        Resource<ArticlesSearchResult> handled = search.viewModel.searchRepository.getArticles().getValue();
        search.searchView.setQuery("harb", false);
        SearchAdapter popup = (SearchAdapter) search.searchView.searchField.getAdapter();
        start.waitUntil(() -> popupTexts(popup).contains("History"));
        List<String> rows = popupTexts(popup);
        assertEquals(rows.toString(), "harbour", rows.get(rows.indexOf("History") + 1));
        // Typing without a submit sends the stories search an empty query, handled after its 300 ms
        // debounce on the main looper. The app's container, and this search with it, outlives the test
        // in this JVM while the looper's queue is emptied: unhandled, the next test's queries are never
        // handled. The handled query puts a new state.
        start.waitUntil(() -> search.viewModel.searchRepository.getArticles().getValue() != handled);
    }

    /** The server can't be reached: the stories search ends in its error state instead of asking again and again. */
    @Test
    public void searchWithTheServerDownEndsInAnError() throws Exception {
        AppStart start = AppStart.launch(server.server);
        SearchResultsFragment search = openSearch(start);
        server.server.stop();
        search.searchView.setQuery("harbour", true);
        start.waitUntil(() -> search.viewModel.searchRepository.getArticles().getValue() instanceof Resource.ErrorState);
        assertTrue(String.valueOf(search.viewModel.searchRepository.getArticles().getValue()),
                search.viewModel.searchRepository.getArticles().getValue() instanceof Resource.ErrorState);
    }

    /** The title of each story row of a results page, in order: a story listed twice is here twice. */
    private static List<String> rows(SearchResultsArticlesAdapter adapter) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (adapter.getArticleAt(i) != null) titles.add(adapter.getArticleAt(i).getText(true).text);
        }
        return titles;
    }

    /** The Catalog tab's hub, then the search icon of its toolbar: the search screen. */
    public static SearchResultsFragment openSearch(AppStart start) throws InterruptedException {
        start.main.findViewById(R.id.tab_local_store).performClick();
        start.waitUntil(() -> start.router().getTopFragment() instanceof LocalStoreHubFragment
                && ((RouterFragment) start.router().getTopFragment()).getTopFragment() instanceof PublicationsHubFragment
                && ((RouterFragment) start.router().getTopFragment()).getTopFragment().getView() != null);
        PublicationsHubFragment hub = (PublicationsHubFragment) ((RouterFragment) start.router().getTopFragment()).getTopFragment();
        hub.getToolbar().getSearchIcon().performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof SearchResultsFragment
                && ((SearchResultsFragment) start.dialogs().getTopFragment()).searchView != null);
        return (SearchResultsFragment) start.dialogs().getTopFragment();
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) shown.add(String.valueOf(tabs.getTabAt(i).getText()));
        return shown;
    }

    private static void tapTab(AppStart start, SearchResultsFragment search, TabLayout tabs, String name) throws InterruptedException {
        int position = tabTexts(tabs).indexOf(name);
        assertTrue(tabs.getTabAt(position).view.isShown());
        tabs.getTabAt(position).view.performClick();
        ViewPager2 pager = search.requireView().findViewById(R.id.search_results_viewpager);
        start.waitUntil(() -> pager.getCurrentItem() == position && shownPage(search) != null);
        assertEquals(position, pager.getCurrentItem());
    }

    private long articleSearches() {
        return server.server.restPaths.stream().filter(p -> p.equals("v2/search")).count();
    }

    private static List<String> popupTexts(SearchAdapter popup) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < popup.getCount(); i++) rows.addAll(texts(popup.getView(i, null, null)));
        return rows;
    }

    private static List<String> publicationsShown(SearchResultsFragment search) {
        List<String> shown = texts(shownPage(search));
        return shown.contains("Stories") ? shown.subList(0, shown.indexOf("Stories")) : shown;
    }

    /** The results page the pager shows now. */
    private static View shownPage(SearchResultsFragment search) {
        ViewPager2 pager = search.requireView().findViewById(R.id.search_results_viewpager);
        return ((RecyclerView) pager.getChildAt(0)).getLayoutManager().findViewByPosition(pager.getCurrentItem());
    }

    private static List<String> texts(View view) {
        return AppStart.texts(view);
    }
}
