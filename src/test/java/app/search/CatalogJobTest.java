package app.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;
import com.evsanor.pressreader.android.publications.view.PublicationsListToolbar;
import com.evsanor.pressreader.android.publications.view.PublicationsListView;

import app.ui.ListPopup;

import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * The Catalog tab shows the local store's hub: the filter buttons (kinds, free titles, countries), the
 * recommended titles with "See all" and a row per category; a filter's list shows the titles it selects, its tools
 * icon opens the sorting and view options, its Languages menu narrows it to a language, and Back returns to the hub;
 * a title's page has a back arrow to its list; Edit lists the titles the reader follows.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void catalogHubShowsFiltersAndCategoriesAndAFilterListsItsTitles() throws Exception {
        AppStart start = AppStart.launch(server.server);
        View tab = start.main.findViewById(R.id.tab_local_store);
        assertTrue(tab.isShown());
        tab.performClick();
        start.waitUntil(() -> inner(start) instanceof PublicationsHubFragment
                && AppStart.texts(inner(start).getView()).contains("United States"));
        // the reader drags the hub up to its category rows
        RecyclerView rows = inner(start).getView().findViewById(R.id.publications_sections);
        List<String> hub = new ArrayList<>(AppStart.texts(rows));
        start.waitUntil(() -> {
            rows.scrollBy(0, rows.getHeight() / 2);
            hub.addAll(AppStart.texts(rows));
            return hub.contains("Business") && hub.contains("News");
        });
        rows.scrollToPosition(0);
        start.waitUntil(() -> find(rows, "Newspapers") != null);
        for (String shown : new String[]{"Newspapers", "Free titles", "United States", "Recommended", "See all", "Business", "News"}) {
            assertTrue(shown + " in " + hub, hub.contains(shown));
        }
        // The recommended titles show their issues' cover images.
        HomeHubJobTest.seesLoadedCover(start, rows);

        // A kind's list names each title of that kind.
        tap(inner(start).getView(), "Newspapers");
        start.waitUntil(() -> inner(start) instanceof PublicationsListFragment && cids(start).size() > 0);
        List<String> names = AppStart.texts(inner(start).getView());
        for (ContentData.Publication publication : server.server.data.publications) {
            assertTrue(publication.name + " in " + names, names.contains(publication.name));
        }
        // Its cells show their issues' cover images too.
        HomeHubJobTest.seesLoadedCover(start, inner(start).getView());
        // Its toolbar's tools icon opens the sorting and view options.
        View tools = inner(start).getView().findViewById(R.id.icon_tools);
        assertTrue(tools.isShown());
        tools.performClick();
        ListPopup popup = ((PublicationsListToolbar) inner(start).getView().findViewById(R.id.publications_list_toolbar)).menuPopup;
        start.waitUntil(() -> popup.isShowing() && popup.window.getListView() != null && find(popup.window.getListView(), "A–Z") != null);
        assertEquals(List.of("Sorting", "A–Z", "Most popular", "Most current", "View", "List", "Grid"), AppStart.texts(popup.window.getListView()));
        popup.dismiss();

        // The list's Languages button lists its titles' languages; one of them narrows the list to that language's titles.
        tap(inner(start).getView(), "Languages");
        String spanish = new java.util.Locale("es").getDisplayLanguage();
        start.waitUntil(() -> find(inner(start).getView(), spanish) != null);
        tap(inner(start).getView(), spanish);
        start.waitUntil(() -> AppStart.texts(inner(start).getView()).contains(spanish) && cids(start).size() > 0);
        List<String> inSpanish = new ArrayList<>();
        for (ContentData.Publication publication : server.server.data.publications) {
            if (publication.language.equals("es")) inSpanish.add(publication.cid);
        }
        assertEquals(inSpanish, cids(start));
        start.main.onBackPressed();

        // Back returns to the hub; a country's list holds that country's titles only.
        start.waitUntil(() -> find(inner(start).getView(), "Languages") != null);
        start.main.onBackPressed();
        start.waitUntil(() -> inner(start) instanceof PublicationsHubFragment && inner(start).getView().isShown());
        assertTrue(inner(start).getView().isShown());
        tap(inner(start).getView(), "United States");
        start.waitUntil(() -> inner(start) instanceof PublicationsListFragment && cids(start).size() > 0);
        List<String> expected = new ArrayList<>();
        for (ContentData.Publication publication : server.server.data.publications) {
            if (publication.country.equals("us")) expected.add(publication.cid);
        }
        assertEquals(expected, cids(start));
        start.main.onBackPressed();
        start.waitUntil(() -> inner(start) instanceof PublicationsHubFragment);
        assertTrue(inner(start) instanceof PublicationsHubFragment);

        // A title followed on its page (a cover's tap in a list) is one of "My publications", which Edit opens.
        ContentData.Publication followed = server.server.data.publications.get(0);
        tap(inner(start).getView(), "Newspapers");
        start.waitUntil(() -> inner(start) instanceof PublicationsListFragment && find(inner(start).getView(), followed.name) != null);
        tap(inner(start).getView(), followed.name);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PublicationDetailsFragment
                && find(start.dialogs().getView(), "Follow") != null);
        tap(start.dialogs().getView(), "Follow");
        start.waitUntil(() -> server.server.restPaths.contains("mynewspapers/AddByCid"));
        // The title page's toolbar shows the back arrow; its tap returns to the Newspapers list.
        androidx.appcompat.widget.Toolbar toolbar = start.dialogs().getView().findViewById(R.id.publication_details_toolbar);
        View arrow = AppStart.navigationButton(toolbar);
        assertTrue(arrow != null && arrow.isShown());
        arrow.performClick();
        start.waitUntil(() -> !(start.dialogs().getTopFragment() instanceof PublicationDetailsFragment)
                && inner(start) instanceof PublicationsListFragment && inner(start).getView().isShown());
        assertTrue(find(inner(start).getView(), followed.name).isShown());
        start.main.onBackPressed();
        start.waitUntil(() -> inner(start) instanceof PublicationsHubFragment);
        tap(inner(start).getView(), "Edit");
        start.waitUntil(() -> inner(start) instanceof PublicationsListFragment && cids(start).size() > 0);
        assertEquals(List.of(followed.cid), cids(start));
    }

    /** The screen on top of the Catalog tab's own router. */
    private static Fragment inner(AppStart start) {
        Fragment top = start.router().getTopFragment();
        return top instanceof RouterFragment ? ((RouterFragment) top).getTopFragment() : null;
    }

    /** The cids of the cover cells the open list draws. */
    private static List<String> cids(AppStart start) {
        List<String> cids = new ArrayList<>();
        PublicationsListView view = inner(start).getView().findViewById(R.id.publications_list_view);
        RecyclerView list = view == null ? null : view.getItemsRecycler();
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            HubItemView<?> cell = ((androidx.recyclerview.widget.ListAdapter<HubItemView<?>, ?>) list.getAdapter())
                    .getCurrentList().get(list.getChildAdapterPosition(list.getChildAt(i)));
            cids.add(((HubItem.Newspaper) cell.firstItem()).getNewspaper().cid);
        }
        return cids;
    }

    /** Taps the shown button or cell that holds the text. */
    private static void tap(View root, String text) {
        View view = find(root, text);
        assertTrue(text + " shown", view != null && view.isShown());
        while (!view.isClickable()) view = (View) view.getParent();
        view.performClick();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
