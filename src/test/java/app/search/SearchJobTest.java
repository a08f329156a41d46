package app.search;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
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
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import app.search4.SearchAdapter;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 13 from the Catalog hub's search icon: a word of an article shows that article, a title's name shows that title with its cover image, and the searches made come back as history. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void queryShowsTheMatchingArticle() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // The Catalog tab's hub, then the search icon of its toolbar.
        start.main.findViewById(R.id.tab_local_store).performClick();
        start.waitUntil(() -> start.router().getTopFragment() instanceof LocalStoreHubFragment
                && ((RouterFragment) start.router().getTopFragment()).getTopFragment() instanceof PublicationsHubFragment
                && ((RouterFragment) start.router().getTopFragment()).getTopFragment().getView() != null);
        PublicationsHubFragment hub = (PublicationsHubFragment) ((RouterFragment) start.router().getTopFragment()).getTopFragment();
        hub.getToolbar().getSearchIcon().performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof SearchResultsFragment
                && ((SearchResultsFragment) start.dialogs().getTopFragment()).searchView != null);
        SearchResultsFragment search = (SearchResultsFragment) start.dialogs().getTopFragment();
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

        // The next search: the emptied box lists the searches made under History, and typing the
        // start of one shows it in the popup under the field, in its History group.
        long searches = articleSearches();
        search.searchView.clear();
        start.waitUntil(() -> texts(search.getView()).containsAll(List.of("History", "tribune", "harbour")));
        // The emptied box asks the server for no stories (the configuration ignores an empty query).
        for (int i = 0; i < 10; i++) { start.idle(); Thread.sleep(100); }
        assertEquals(searches, articleSearches());
        search.searchView.setQuery("harb", false);
        SearchAdapter popup = (SearchAdapter) search.searchView.searchField.getAdapter();
        start.waitUntil(() -> popupTexts(popup).contains("History"));
        List<String> rows = popupTexts(popup);
        assertEquals(rows.toString(), "harbour", rows.get(rows.indexOf("History") + 1));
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
