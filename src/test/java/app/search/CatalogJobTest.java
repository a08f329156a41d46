package app.search;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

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
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import app.core.Resource;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 11: the Catalog tab shows the local store's hub with every title of the server's catalog; its Edit button opens the user's publications list. */
@RunWith(RobolectricTestRunner.class)
public class CatalogJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void catalogTabShowsHubOfAllTitlesAndOpensAFilterList() throws Exception {
        AppStart start = AppStart.launch(server.server);
        start.main.findViewById(R.id.tab_local_store).performClick();
        start.waitUntil(() -> start.router().getTopFragment() instanceof LocalStoreHubFragment
                && ((RouterFragment) start.router().getTopFragment()).getTopFragment() instanceof PublicationsHubFragment
                && hub(start).viewModel.getHubState().getValue() instanceof Resource.SuccessState);
        LocalStoreHubFragment store = (LocalStoreHubFragment) start.router().getTopFragment();
        List<String> expected = new ArrayList<>();
        for (ContentData.Publication publication : server.server.data.publications) expected.add(publication.cid);
        boolean allTitlesRow = false;
        for (HubItemView<?> row : (List<HubItemView<?>>) hub(start).viewModel.getHubState().getValue().getData()) {
            if (row instanceof HubItemView.PublicationsSection) {
                List<String> cids = new ArrayList<>();
                for (Object cell : row.getItems()) cids.add(((HubItem.Newspaper) cell).getNewspaper().cid);
                allTitlesRow |= cids.containsAll(expected) && cids.size() == expected.size();
            }
        }
        assertTrue(allTitlesRow);

        // Edit: the user's publications open as a filter's publication list inside the store.
        hub(start).getView().findViewById(R.id.b_edit).performClick();
        start.waitUntil(() -> store.getTopFragment() instanceof PublicationsListFragment);
        PublicationsListFragment list = (PublicationsListFragment) store.getTopFragment();
        assertEquals(NewspaperFilter.Mode.Favorites, ((NewspaperFilter) list.getArguments().getParcelable("filter")).mode);
        assertEquals(start.main.getString(R.string.my_publications),
                ((TextView) list.getView().findViewById(R.id.publications_toolbar_title)).getText().toString());
    }

    private static PublicationsHubFragment hub(AppStart start) {
        Fragment top = ((RouterFragment) start.router().getTopFragment()).getTopFragment();
        return (PublicationsHubFragment) top;
    }
}
