package app.search;

import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

import com.evsanor.kioskoymas.android.hc.R;

import app.core.Resource;
import app.di2.AppContainer;
import catalog.Publication;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 12: a publication's page shows its catalog title and its issues from the server. */
@RunWith(RobolectricTestRunner.class)
public class PublicationDetailsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void publicationPageShowsTitleAndIssues() throws Exception {
        AppStart start = AppStart.launch(server.server);
        ContentData.Publication publication = server.server.data.publications.get(1);
        // What the hub's row listener (HubListListener) does for a tapped publication.
        AppContainer.getInstance().getPageController().showPublicationDetails(start.dialogs(), publication.cid, null);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PublicationDetailsFragment
                && ((PublicationDetailsFragment) start.dialogs().getTopFragment()).viewModel.issuesState.getValue() instanceof Resource.SuccessState);
        PublicationDetailsFragment details = (PublicationDetailsFragment) start.dialogs().getTopFragment();
        assertEquals(publication.name,
                ((TextView) details.getView().findViewById(R.id.publication_details_masthead)).getText().toString().trim());
        Set<String> expected = new HashSet<>();
        for (ContentData.Issue issue : publication.issues) expected.add(issue.date);
        Set<String> shown = new HashSet<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (Publication issue : (List<Publication>) details.viewModel.issuesState.getValue().getData()) {
            assertEquals(publication.cid, issue.cid);
            shown.add(day.format(issue.issueDate));
        }
        assertEquals(expected, shown);
    }
}
