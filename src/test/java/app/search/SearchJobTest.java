package app.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

import app.core.Resource;
import app.di2.AppContainer;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import contentserver.ServerRule;
import testsupport.AppStart;
import ui.transitions.FragmentFactory;

/** Job 13: a search for a word of an article shows that article in the results, and a title's name shows that title. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void queryShowsTheMatchingArticle() throws Exception {
        AppStart start = AppStart.launch(server.server);
        FragmentFactory pages = AppContainer.getInstance().getPageController();
        // The home feed's search entry (HomeFragment.onSearch); the hub toolbar's search icon has no listener.
        pages.openSearch(start.dialogs());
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
        // A title's name: the publications section ("Local store") lists it above the stories.
        search.searchView.setQuery("tribune", true);
        start.waitUntil(() -> publicationsShown(search).contains("Morning Tribune"));
        assertTrue(texts(search.getView()).toString(), publicationsShown(search).contains("Morning Tribune"));
    }

    private static List<String> publicationsShown(SearchResultsFragment search) {
        List<String> shown = texts(search.getView());
        return shown.contains("Stories") ? shown.subList(0, shown.indexOf("Stories")) : shown;
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.isShown()) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
