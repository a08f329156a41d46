package app.deeplink;

import android.content.Intent;
import android.net.Uri;

import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.publications.model.HubItem;
import com.evsanor.pressreader.android.publications.model.HubItemView;

import app.core.Resource;
import app.ixdadex.ArticleFragment;
import app.search.LocalStoreHubFragment;
import app.search.PublicationsListFragment;
import app.search.PublicationDetailsFragment;
import app.search3.CollectionFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;
import static testsupport.AppStart.texts;

/**
 * A web link to a publication's issue, and an intent that forces a screen, open it over Main; web links to
 * a catalog path, a profile's collection and an article open the catalog on that path, the collection and the article.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void webLinkAndForcedScreenOpenPublicationDetails() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // The details screen opens the linked issue: the server grants it and the download service gets it.
        IssueDownloadJobTest.bindDownloadService();

        // The server resolves /gb/the-daily-note to its CID; the issue is not in the library, so
        // the publication's details open on that date (the "NewOrderFragment").
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://reader.example/gb/the-daily-note/20240302?utm=mail")));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PublicationDetailsFragment);
        Fragment details = start.dialogs().getTopFragment();
        assertTrue(details instanceof PublicationDetailsFragment);
        assertEquals("tdn1", details.requireArguments().getString("new_order_cid"));
        assertEquals("20240302", details.requireArguments().getString("new_order_date"));

        // A push or a widget forces a screen with the forceOpenFragment extra.
        start.controller.newIntent(new Intent().putExtra("forceOpenFragment", "NewOrderFragment").putExtra("new_order_cid", "mtr2"));
        start.waitUntil(() -> start.dialogs().getTopFragment() != details);
        assertEquals("mtr2", start.dialogs().getTopFragment().requireArguments().getString("new_order_cid"));
    }

    @Test
    public void catalogCollectionAndArticleLinksOpenTheirScreens() throws Exception {
        AppStart start = AppStart.launch(server.server);
        View root = start.main.getWindow().getDecorView();
        // A catalog path: the server resolves "business" to its category; the catalog lists that category's titles.
        link(start, "https://reader.example/catalog/business");
        start.waitUntil(() -> catalogList(start) != null && catalogList(start).getListViewModel().getState().getValue() instanceof Resource.Success);
        // The catalog tab shows the "Business" list: Morning Tribune alone.
        PublicationsListFragment list = catalogList(start);
        assertEquals("Business", ((TextView) list.getView().findViewById(R.id.publications_toolbar_title)).getText().toString());
        List<String> cids = new ArrayList<>();
        for (Object row : list.getListViewModel().getState().getValue().getData().items) {
            cids.add(((HubItem.Newspaper) ((HubItemView<?>) row).getItems().get(0)).getNewspaper().cid);
        }
        assertEquals(List.of("mtr2"), cids);

        // A profile's collection: its articles under the profile's feed, and its name (from the profile's collections) on top.
        link(start, "https://reader.example/@editors/harbour-town?utm=mail");
        start.waitUntil(() -> texts(root).contains("City council approves new park") && texts(root).contains("Harbour town"));
        assertTrue(start.router().getTopFragment() instanceof CollectionFragment);
        assertEquals("Harbour town", ((TextView) start.router().getTopFragment().getView().findViewById(R.id.toolbar_title)).getText().toString());
        assertFalse(texts(root).contains("Markets close higher"));

        // An article of a title's issue, by its id (the last number of the path).
        ContentData.Article article = server.server.data.articles.values().iterator().next();
        link(start, "https://reader.example/gb/the-daily-note/20240302/" + article.id);
        start.waitUntil(() -> start.router().getTopFragment() instanceof ArticleFragment
                && texts(start.router().getTopFragment().getView()).contains(article.title));
        assertTrue(texts(start.router().getTopFragment().getView()).contains(article.title));

        // A link that names nothing leaves the screen as it was.
        Fragment shown = start.router().getTopFragment();
        link(start, "https://reader.example/nothing");
        for (int i = 0; i < 20; i++) {
            start.idle();
            Thread.sleep(100);
        }
        assertSame(shown, start.router().getTopFragment());
    }

    @Test
    public void catalogLanguageLinkOpensThatLanguagesTitles() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // A catalog path naming a language: the catalog lists the titles in that language, Gaceta del Sur alone.
        link(start, "https://reader.example/catalog/spanish");
        start.waitUntil(() -> catalogList(start) != null && catalogList(start).getListViewModel().getState().getValue() instanceof Resource.Success);
        PublicationsListFragment list = catalogList(start);
        assertTrue(list != null && list.getListViewModel().getState().getValue() instanceof Resource.Success);
        List<String> cids = new ArrayList<>();
        for (Object row : list.getListViewModel().getState().getValue().getData().items) {
            cids.add(((HubItem.Newspaper) ((HubItemView<?>) row).getItems().get(0)).getNewspaper().cid);
        }
        assertEquals(List.of("gds3"), cids);
    }

    /** The publications list on the catalog tab, or null while none is shown there. */
    private static PublicationsListFragment catalogList(AppStart start) {
        Fragment tab = start.router().getTopFragment();
        Fragment top = tab instanceof LocalStoreHubFragment ? ((LocalStoreHubFragment) tab).getTopFragment() : null;
        return top instanceof PublicationsListFragment && top.getView() != null ? (PublicationsListFragment) top : null;
    }

    private static void link(AppStart start, String url) {
        start.controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
