package app.ui.callbacks;

import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import app.di2.AppContainer;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 35: the order screen of an issue (ScreenFactory.createSubscriptionScreen, for the article on screen): its button buys an issue not in the library and downloads or opens one that is. */
@RunWith(RobolectricTestRunner.class)
public class OrderJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void orderButtonFollowsTheIssuesState() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        ContentData.Publication free = server.server.data.publications.get(0);

        OemOrderFragment order = open(start, free);
        assertEquals("The Daily Note", order.viewModel.getNewspaper().getTitle());
        assertEquals(start.main.getString(R.string.order_buy_this_issue), button(start));
        // The issue's cell: its cover, title and date.
        View screen = order.requireView();
        start.waitUntil(() -> ((TextView) screen.findViewById(R.id.issue_date)).length() > 0);
        assertTrue(screen.findViewById(R.id.thumbnail_title).isShown());
        assertEquals("The Daily Note", ((TextView) screen.findViewById(R.id.thumbnail_title)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.issue_date)).getText().toString().length() > 0);
        assertTrue(screen.findViewById(R.id.thumbnail).isShown());

        // Once the title is ordered and the library holds its latest issue, the same screen offers it.
        IssueDownloadJobTest.orderAndSync(start);
        start.router().popToRoot();
        open(start, free);
        start.waitUntil(() -> !start.main.getString(R.string.order_buy_this_issue).equals(button(start)));
        String label = button(start);
        assertTrue(label, label.equals(start.main.getString(R.string.btn_download)) || label.equals(start.main.getString(R.string.menu_issue_open)));
    }

    /**
     * Opens the order screen of the title's latest issue as the flow's auto-translate prompt answered No does: the
     * issue of the article the router shows (an article of that issue, opened by the app's article link).
     */
    public static OemOrderFragment open(AppStart start, ContentData.Publication publication) throws InterruptedException {
        start.openArticle(publication.latest().articles.get(0).id);
        AppContainer.getInstance().getPageController().showSubscriptionDialog(start.router());
        start.waitUntil(() -> start.main.findViewById(R.id.order_btn_ok) != null && button(start).length() > 0);
        return (OemOrderFragment) start.router().getFragments().get(start.router().getFragments().size() - 1);
    }

    private static String button(AppStart start) {
        TextView button = start.main.findViewById(R.id.order_btn_ok);
        return button == null ? "" : button.getText().toString();
    }
}
