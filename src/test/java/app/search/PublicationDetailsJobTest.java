package app.search;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.RouterFragment;

import app.core.Resource;
import catalog.Publication;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A title's cover in the Home hub opens its page (its catalog title and its issues from the server); its
 * Follow button says "Following" after a tap and "Follow" after a second; its "Read by date" calendar opens on the
 * month of the newest issue, and a day with an issue opens that issue.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicationDetailsJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void publicationPageShowsTitleAndIssuesAndPicksADate() throws Exception {
        AppStart start = AppStart.launch(server.server);
        ContentData.Publication publication = server.server.data.publications.get(1);
        PublicationDetailsFragment details = openTitlePage(start, publication);
        assertEquals(publication.name,
                ((TextView) details.getView().findViewById(R.id.publication_details_masthead)).getText().toString().trim());
        Set<String> expected = new HashSet<>();
        for (ContentData.Issue issue : publication.issues) expected.add(issue.date);
        Set<String> issues = new HashSet<>();
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        for (Publication issue : details.viewModel.issuesState.getValue().getData()) {
            assertEquals(publication.cid, issue.cid);
            issues.add(day.format(issue.issueDate));
        }
        assertEquals(expected, issues);

        // Follow: the button then says the reader follows the title, and a second tap unfollows it.
        View follow = details.getView().findViewById(R.id.follow_button);
        assertTrue(follow.isShown());
        assertEquals("Follow", ((TextView) follow).getText().toString());
        follow.performClick();
        start.waitUntil(() -> server.server.restPaths.contains("mynewspapers/AddByCid"));
        assertEquals("Following", ((TextView) follow).getText().toString());
        follow.performClick();
        start.waitUntil(() -> server.server.restPaths.contains("mynewspapers/DeleteMyNewspaper"));
        assertEquals("Follow", ((TextView) follow).getText().toString());

        // The toolbar's menu button (a root page's), "Read by date": the calendar opens on the newest issue's month.
        start.waitUntil(() -> details.getView().findViewById(R.id.publication_details_toolbar_more).isShown());
        details.getView().findViewById(R.id.publication_details_toolbar_more).performClick();
        start.idle();
        View byDate = details.popupMenu.window.getListView().getChildAt(0);
        assertEquals("Read by date", ((TextView) shown(byDate, "Read by date")).getText().toString());
        byDate.performClick();
        start.idle();
        PopupWindow calendar = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(calendar.isShowing());
        assertNotNull(shown(calendar.getContentView(), "March 2024"));
        // The newest issue's day opens that issue: unpaid, its order screen offers it.
        shown(calendar.getContentView(), "3").performClick();
        start.waitUntil(() -> AppStart.texts(start.dialogs().getView()).contains("Single issue of " + publication.name));
        assertTrue(AppStart.texts(start.dialogs().getView()).toString(),
                AppStart.texts(start.dialogs().getView()).contains("Single issue of " + publication.name));
    }

    /** Home, then a tap on one of the title's covers (the hub's rows hold each title's newest issues): its page, with its issues loaded. */
    public static PublicationDetailsFragment openTitlePage(AppStart start, ContentData.Publication publication) throws InterruptedException {
        start.main.findViewById(R.id.tab_home).performClick();
        start.waitUntil(() -> start.router().getTopFragment() instanceof LocalStoreHubFragment
                && shown(start.router().getTopFragment().getView(), publication.name) != null);
        View cover = shown(start.router().getTopFragment().getView(), publication.name);
        while (!cover.hasOnClickListeners()) cover = (View) cover.getParent();
        cover.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PublicationDetailsFragment
                && ((PublicationDetailsFragment) start.dialogs().getTopFragment()).viewModel.issuesState.getValue() instanceof Resource.SuccessState);
        return (PublicationDetailsFragment) start.dialogs().getTopFragment();
    }

    /** The shown view under root whose text is the given one, or null. */
    public static View shown(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = shown(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }
}
