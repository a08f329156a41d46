package app.ui.callbacks;

import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;

import android.widget.ListView;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.shadows.ShadowDialog;

import app.di2.AppContainer;
import app.openflow.OpenIssueJobTest;
import app.search.PublicationDetailsJobTest;

import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * The My Library tab opens MyLibraryFragment with its downloaded-issues strip and the saved articles (none yet);
 * with more issues downloaded than the strip shows whole, its "See all" opens every downloaded issue, and Edit, a tap on an
 * issue and Delete (Yes) remove that issue from the library; its cover on the title's page then brings it back.
 * Robolectric's default screen is a 320dp phone.
 */
@RunWith(RobolectricTestRunner.class)
public class MyLibraryJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void myLibraryTabShowsDownloadsAndSavedArticles() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> top(start) instanceof MyLibraryFragment && texts(start.main.findViewById(R.id.recycler_view)).contains("Saved articles"));

        assertTrue(top(start) instanceof MyLibraryFragment);
        List<String> texts = texts(start.main.findViewById(R.id.recycler_view));
        assertTrue(texts.toString(), texts.contains("My downloads"));
        // Nothing downloaded yet: the strip says so.
        assertTrue(texts.toString(), texts.contains(start.main.getString(R.string.my_library_no_downloads)));
        assertTrue(texts.toString(), texts.contains("Saved articles"));
        // The Read later collection is empty: its one page ends the feed, and no loading row stays.
        start.waitUntil(() -> !spinning(start.main.findViewById(R.id.recycler_view)));
        assertFalse(spinning(start.main.findViewById(R.id.recycler_view)));

        // The strip shows two covers whole, the third is cut at the screen's edge: the header offers "See all".
        TextView seeAll = downloadThree(start);
        assertTrue(seeAll.isShown());
        // Each cell's cover area is as tall as its cover, which the strip sizes: no blank band under it.
        fitCovers(start.main.findViewById(R.id.downloads_recycler_view));
        seeAll.performClick();
        start.waitUntil(() -> top(start) instanceof MyLibraryFragment2 && grid(start) != null && grid(start).getChildCount() == 3);
        assertEquals(3, grid(start).getChildCount());
        fitCovers(grid(start));
        // A harmless mistake first: Delete with nothing selected is not offered (the edit bar is hidden).
        assertFalse(top(start).getView().findViewById(R.id.delete).isShown());

        top(start).getView().findViewById(R.id.menu).performClick();
        start.idle();
        ListView menu = listView(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView());
        int edit = AppStart.texts(menu).indexOf(start.main.getString(R.string.edit));
        menu.getChildAt(edit).performClick();
        start.idle();
        View selected = grid(start).getChildAt(0);
        selected.performClick();
        start.idle();
        View delete = top(start).getView().findViewById(R.id.delete);
        assertTrue(delete.isShown() && delete.isEnabled());
        // The edit bar's buttons fit the phone's width.
        int[] at = new int[2];
        delete.getLocationInWindow(at);
        assertTrue(at[0] + delete.getWidth() <= delete.getRootView().getWidth());
        delete.performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> AppContainer.getInstance().getAccountService().getItemsCopy().size() == 2 && grid(start).getChildCount() == 2);
        assertEquals(2, AppContainer.getInstance().getAccountService().getItemsCopy().size());
        assertEquals(2, grid(start).getChildCount());

        // The deleted issue (the newest, 3 March, the ordered title's latest) can be had again: on the title's page its cover (the first) asks for it
        // (Cancel), and it is back in My Library.
        String deleted = "tdn12024030300000000001001";
        assertNull(AppContainer.getInstance().getAccountService().getItem(deleted));
        PublicationDetailsJobTest.openTitlePage(start, server.server.data.publications.get(0));
        assertTrue(OpenIssueJobTest.covers(start).getChildAt(0).isShown());
        OpenIssueJobTest.covers(start).getChildAt(0).performClick();
        start.waitUntil(OpenIssueJobTest::questionShown);
        assertTrue(OpenIssueJobTest.questionShown());
        OpenIssueJobTest.confirm(start, android.content.DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(AppContainer.getInstance().getAccountService().getItem(deleted));
        while (start.dialogs().getBackStackSize() > 0) {
            start.main.onBackPressed();
            start.idle();
        }
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> texts(start.main.findViewById(R.id.recycler_view)).contains("Mar 3, 2024"));
        assertTrue(texts(start.main.findViewById(R.id.recycler_view)).contains("Mar 3, 2024"));
        // The strip, laid out anew with the library's changes, is as tall as its cells: no blank band under the covers.
        RecyclerView strip = start.main.findViewById(R.id.downloads_recycler_view);
        int tallest = 0;
        for (int i = 0; i < strip.getChildCount(); i++) tallest = Math.max(tallest, strip.getChildAt(i).getHeight());
        assertEquals(strip.getPaddingTop() + tallest, strip.getHeight());
    }

    /** At phone size the strip's covers show whole in their cells, and See all's title starts right of its back arrow. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myLibraryOnAPhone() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        downloadThree(start);
        RecyclerView strip = start.main.findViewById(R.id.downloads_recycler_view);
        start.waitUntil(() -> ((ImageView) strip.getChildAt(0).findViewById(R.id.thumbnail)).getDrawable() instanceof BitmapDrawable);
        wholeCovers(strip);
        seeAll(start).performClick();
        start.waitUntil(() -> top(start) instanceof MyLibraryFragment2 && grid(start) != null && grid(start).getChildCount() == 3);
        wholeCovers(grid(start));
        Toolbar toolbar = top(start).getView().findViewById(R.id.main_toolbar);
        View back = AppStart.navigationButton(toolbar);
        assertTrue(back != null && back.isShown());
        View title = top(start).getView().findViewById(R.id.toolbar_title);
        int[] backAt = new int[2], titleAt = new int[2];
        back.getLocationInWindow(backAt);
        title.getLocationInWindow(titleAt);
        assertTrue(title.isShown() && titleAt[0] >= backAt[0] + back.getWidth());
    }

    /** The ordered title's latest issue (3 March) and two more of its issues join the library; My Library's strip then offers See all. */
    private static TextView downloadThree(AppStart start) throws Exception {
        // The free title ordered, as the order screen does: its latest issue (3 March) joins the library under the order.
        IssueDownloadJobTest.orderAndSync(start);
        // "See all": from Home, links to two of the free title's issues, then the newest issue's cover on its page: each
        // joins the library (the mobile-data question: Cancel); My Library then lays out its strip anew.
        start.main.findViewById(R.id.tab_home).performClick();
        start.idle();
        for (String date : new String[]{"20240301", "20240302"}) {
            OpenIssueJobTest.openLink(start, "gb/the-daily-note/" + date);
            OpenIssueJobTest.confirm(start, android.content.DialogInterface.BUTTON_NEGATIVE);
        }
        OpenIssueJobTest.covers(start).getChildAt(0).performClick();
        start.waitUntil(OpenIssueJobTest::questionShown);
        OpenIssueJobTest.confirm(start, android.content.DialogInterface.BUTTON_NEGATIVE);
        while (start.dialogs().getBackStackSize() > 0) {
            start.main.onBackPressed();
            start.idle();
        }
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> seeAll(start) != null && seeAll(start).isShown());
        return seeAll(start);
    }

    /** Each cover of the list is drawn whole: what its image draws lies inside the cover view and each frame up to its cell. */
    private static void wholeCovers(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView cover = list.getChildAt(i).findViewById(R.id.thumbnail);
            RectF drawn = new RectF(cover.getDrawable().getBounds());
            cover.getImageMatrix().mapRect(drawn);
            int[] at = new int[2];
            cover.getLocationInWindow(at);
            drawn.offset(at[0] + cover.getPaddingLeft(), at[1] + cover.getPaddingTop());
            for (View view = cover; view != list; view = (View) view.getParent()) {
                view.getLocationInWindow(at);
                assertTrue(drawn + " in " + view, drawn.left >= at[0] && drawn.top >= at[1] && drawn.right <= at[0] + view.getWidth() && drawn.bottom <= at[1] + view.getHeight());
            }
        }
    }

    /** Each cell of the list shows its cover, and the cover's area (the frame around it) ends where the cover does. */
    private static void fitCovers(RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View cover = list.getChildAt(i).findViewById(R.id.thumbnail);
            assertTrue(cover.isShown() && cover.getHeight() > 0);
            assertEquals(cover.getHeight(), ((View) cover.getParent()).getHeight());
        }
    }

    private static ListView listView(View view) {
        if (view instanceof ListView) return (ListView) view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The "See all" label of the library's downloads header (its first row). */
    private static TextView seeAll(AppStart start) {
        RecyclerView list = start.main.findViewById(R.id.recycler_view);
        RecyclerView.ViewHolder header = list == null ? null : list.findViewHolderForAdapterPosition(0);
        return header == null ? null : header.itemView.findViewById(R.id.label);
    }

    /** The grid of every downloaded issue (MyLibraryFragment2). */
    private static RecyclerView grid(AppStart start) {
        View view = top(start) == null ? null : top(start).getView();
        return view == null ? null : view.findViewById(R.id.downloads_recycler_view);
    }

    private static boolean spinning(View view) {
        if (view instanceof ProgressBar && view.isShown()) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) if (spinning(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    private static Fragment top(AppStart start) {
        List<Fragment> fragments = start.router().getChildFragmentManager().getFragments();
        return fragments.isEmpty() ? null : fragments.get(fragments.size() - 1);
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(String.valueOf(((TextView) view).getText()));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }
}
