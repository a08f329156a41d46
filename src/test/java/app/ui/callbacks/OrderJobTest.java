package app.ui.callbacks;

import android.content.DialogInterface;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import java.util.function.Predicate;

import org.junit.FixMethodOrder;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.search.PublicationDetailsJobTest.shown;

import com.evsanor.kioskoymas.android.hc.R;

import accounts.AccountsJobTest;
import app.di2.AppContainer;
import app.home3.HomeFragment;
import app.articledetails.TranslationJobTest;
import app.issue.Article;
import app.ixdadex.ArticleFragment;
import app.payment2.PaymentOptionsFragment;
import app.premium.PremiumConfirmationFragment;
import com.android.billingclient.api.PlayStoreStandIn;
import app.ixdadex.FeedSectionJobTest;
import contentserver.ContentData;
import contentserver.ServerRule;
import com.evsanor.pressreader.android.core.downloading.IssueDownloadJobTest;
import feed.FeedAdapter;
import services.ServiceLocator;
import testsupport.AppStart;

/**
 * A signed-in reader opens a story of the home feed from a title it holds no issue of: its first paragraph
 * shows with the paywall, whose order offers that title; the title's latest issue bought from its own story's Subscribe,
 * that story reads in full. Then the story again, its "#Markets" tag, a cell's bookmark
 * button (the flow's menu of that article), Translate, Spanish; the auto-translate prompt answered "Not now" opens the
 * order screen of that cell's issue, which offers to buy it, or to download or open it once the library holds it; a day
 * picked in its calendar becomes the issue it shows and orders. A paid title's day bought there (Buy, the store's single
 * issue) turns the button into Download or Open; its confirmation closes with "Not now".
 */
@RunWith(RobolectricTestRunner.class)
// The job's test, then the phone size's (name order): Robolectric keeps the app's container from test to test.
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class OrderJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void notNowOnAFlowCellsTranslatePromptOpensItsIssuesOrder() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        signIn(start);
        // A Morning Tribune story (anna holds none of its issues) shows its first paragraph and the paywall, whose order
        // names the title: the payment options of Morning Tribune.
        Predicate<Article> markets = article -> "Markets close higher".equals(article.getText(true).text);
        start.waitUntil(() -> cell(start.router().getTopFragment().getView(), R.id.recycler_view, markets) != null);
        tap(cell(start.router().getTopFragment().getView(), R.id.recycler_view, markets));
        start.waitUntil(() -> start.router().getTopFragment() instanceof ArticleFragment && shown(start.router().getTopFragment().getView(), "Subscribe") != null);
        assertFalse(AppStart.texts(start.router().getTopFragment().getView()).contains("Trading volumes were close to the yearly average."));
        tap(shown(start.router().getTopFragment().getView(), "Subscribe"));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PaymentOptionsFragment
                && shown(start.dialogs().getTopFragment().getView(), "Single issue of Morning Tribune") != null);
        start.main.onBackPressed();
        start.main.onBackPressed();
        start.idle();
        // Its story of 3 March, the title's latest: Subscribe, the single issue paid (the store stand-in's approval) and
        // confirmed, the system key past the purchase's screens; back on the story, it reads in full, without Subscribe.
        Predicate<Article> airport = article -> "Airport adds new routes".equals(article.getText(true).text);
        start.waitUntil(() -> cell(start.router().getTopFragment().getView(), R.id.recycler_view, airport) != null);
        tap(cell(start.router().getTopFragment().getView(), R.id.recycler_view, airport));
        start.waitUntil(() -> start.router().getTopFragment() instanceof ArticleFragment && shown(start.router().getTopFragment().getView(), "Subscribe") != null);
        View story = start.router().getTopFragment().getView();
        tap(shown(story, "Subscribe"));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PaymentOptionsFragment
                && shown(start.dialogs().getTopFragment().getView(), "Single issue of Morning Tribune") != null);
        PlayStoreStandIn.approveNextPurchase();
        tap(shown(start.dialogs().getTopFragment().getView(), "Single issue of Morning Tribune"));
        start.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        start.waitUntil(() -> AppContainer.getInstance().getAccountService().getItem("mtr22024030300000000001001") != null);
        for (int i = 0; i < 6 && start.dialogs().getBackStackSize() > 0; i++) {
            start.main.onBackPressed();
            start.idle();
        }
        start.waitUntil(() -> AppStart.texts(story).contains("Two of them are year-round services."));
        assertTrue(AppStart.texts(story).toString(), start.dialogs().getBackStackSize() == 0 && story.isShown()
                && AppStart.texts(story).contains("Two of them are year-round services.") && shown(story, "Subscribe") == null);
        start.main.onBackPressed();
        start.idle();
        // The Morning Tribune of 2 March, from a cell of the "#Markets" feed.
        OemOrderFragment order = openByTaps(start, "Markets close higher", "#Markets", server.server.data.publications.get(1).issues.get(1));
        assertEquals("Morning Tribune", order.viewModel.getNewspaper().getTitle());
        assertEquals("Morning Tribune", text(start, R.id.thumbnail_title));
        assertEquals("Mar 2, 2024", text(start, R.id.issue_date));
        assertTrue(start.main.findViewById(R.id.thumbnail).isShown());
        assertEquals(start.main.getString(R.string.order_buy_this_issue), button(start));
        // Buy, then back out of its payment options: a later purchase of another title opens them no more.
        tap(start.main.findViewById(R.id.order_btn_ok));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PaymentOptionsFragment
                && shown(start.dialogs().getTopFragment().getView(), "Single issue of Morning Tribune") != null);
        start.main.onBackPressed();
        start.idle();

        // Back to the home feed (the system key).
        for (int i = 0; i < 6 && !(start.router().getTopFragment() instanceof HomeFragment && start.dialogs().getBackStackSize() == 0); i++) {
            start.main.onBackPressed();
            start.idle();
        }
        // The free title ordered, the library holds its latest issue (3 March): its order screen downloads or opens it.
        IssueDownloadJobTest.orderAndSync(start);
        openByTaps(start, "Bakery celebrates 100 years", "#Culture", server.server.data.publications.get(0).issues.get(2));
        start.waitUntil(() -> !start.main.getString(R.string.order_buy_this_issue).equals(button(start)));
        String label = button(start);
        assertTrue(label, label.equals(start.main.getString(R.string.btn_download)) || label.equals(start.main.getString(R.string.menu_issue_open)));

        // Another day of its calendar, 1 March: the heading and the cover's date follow it, and Buy orders that issue.
        View calendar = start.main.findViewById(R.id.calendar_view);
        start.waitUntil(() -> shown(calendar, "1") != null && shown(calendar, "1").isEnabled());
        tap(shown(calendar, "1"));
        start.idle();
        assertEquals("Mar 1, 2024", text(start, R.id.issue_date));
        assertEquals("Mar 1, 2024", text(start, R.id.thumbnail_date));
        assertEquals(start.main.getString(R.string.order_buy_this_issue), button(start));
        tap(start.main.findViewById(R.id.order_btn_ok));
        start.waitUntil(() -> AppContainer.getInstance().getAccountService().getItem("tdn12024030100000000001001") != null);
        // A second day, then a third: the heading and the cover follow each, the cover whole and in its place, as the issue's cover image.
        View cell = start.main.findViewById(R.id.thumbnailView);
        int height = cell.getHeight();
        tap(shown(calendar, "2"));
        start.idle();
        tap(shown(calendar, "3"));
        start.idle();
        assertEquals("Mar 3, 2024", text(start, R.id.issue_date));
        assertEquals("Mar 3, 2024", text(start, R.id.thumbnail_date));
        ImageView cover = start.main.findViewById(R.id.thumbnail);
        start.waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable);
        assertTrue(cover.getDrawable() instanceof BitmapDrawable);
        RectF drawn = new RectF(cover.getDrawable().getBounds());
        cover.getImageMatrix().mapRect(drawn);
        assertTrue(drawn.toString(), cover.isShown() && cover.getWidth() == ((View) cover.getParent()).getWidth()
                && cover.getTop() + drawn.top >= 0 && cover.getTop() + drawn.bottom <= ((View) cover.getParent()).getHeight());
        assertEquals(height, cell.getHeight());
        for (int i = 0; i < 6 && !(start.router().getTopFragment() instanceof HomeFragment && start.dialogs().getBackStackSize() == 0); i++) {
            start.main.onBackPressed();
            start.idle();
        }
        approvedBuyTurnsTheButton(start);
    }

    /**
     * From the home feed, an approved Buy: the order screen of Gaceta del Sur's 2 March (a cell of the "#Local" feed), its
     * cover loaded on opening and after picks of 1 March and 2 March, Buy,
     * the single issue paid in the store: 2 March joins the library, its confirmation closes with "Not now" and the button downloads or opens it; Morning
     * Tribune's order left at its payment options opens them no more.
     */
    private void approvedBuyTurnsTheButton(AppStart start) throws Exception {
        openByTaps(start, "Harbour bridge reopens after repairs", "#Local", server.server.data.publications.get(2).issues.get(1));
        assertEquals("Mar 2, 2024", text(start, R.id.issue_date));
        coverLoadsOnEachDay(start);
        assertEquals(start.main.getString(R.string.order_buy_this_issue), button(start));
        tap(start.main.findViewById(R.id.order_btn_ok));
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PaymentOptionsFragment
                && shown(start.dialogs().getTopFragment().getView(), "Single issue of Gaceta del Sur") != null);
        PlayStoreStandIn.approveNextPurchase();
        tap(shown(start.dialogs().getTopFragment().getView(), "Single issue of Gaceta del Sur"));
        start.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 2 March joins the library: "The issue is yours" under a download's question. Each question answered Cancel (the
        // free title's 1 March, left open above, makes this day's download wait behind "Processing…", which the system key
        // cancels), "Not now" closes the confirmation: the order screen, no dialog over it (nor payment options of another title).
        start.waitUntil(() -> AppContainer.getInstance().getAccountService().getItem("gds32024030200000000001001") != null);
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof PremiumConfirmationFragment && ShadowDialog.getShownDialogs().stream()
                .anyMatch(d -> d instanceof AlertDialog && d.isShowing() && "Large download over mobile data".equals(((TextView) d.findViewById(R.id.alertTitle)).getText().toString())));
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof AlertDialog && dialog.isShowing()) tap(((AlertDialog) dialog).getButton(DialogInterface.BUTTON_NEGATIVE));
            else if (dialog.isShowing()) dialog.onBackPressed();
            start.idle();
        }
        tap(shown(start.dialogs().getTopFragment().getView(), "Not now"));
        start.idle();
        assertTrue(start.dialogs().getTopFragment() instanceof OemOrderFragment);
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(android.app.Dialog::isShowing));
        start.waitUntil(() -> !start.main.getString(R.string.order_buy_this_issue).equals(button(start)));
        assertTrue(start.dialogs().getTopFragment() instanceof OemOrderFragment && start.main.findViewById(R.id.order_btn_ok).isShown());
        String label = button(start);
        assertTrue(label, label.equals(start.main.getString(R.string.btn_download)) || label.equals(start.main.getString(R.string.menu_issue_open)));
    }

    /** At phone size likewise: the order screen of Gaceta del Sur's 2 March shows its cover on opening and after each pick, and its calendar's days across its width. */
    @Test
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void onAPhoneTheOrderScreenShowsEachDaysCover() throws Exception {
        AppStart start = AppStart.launch(server.server);
        IssueDownloadJobTest.bindDownloadService();
        signIn(start);
        openByTaps(start, "Harbour bridge reopens after repairs", "#Local", server.server.data.publications.get(2).issues.get(1));
        coverLoadsOnEachDay(start);
        // The calendar's seven columns span its width, under its header's arrows: Saturday's, 2 March, ends near the right edge.
        View calendar = start.main.findViewById(R.id.calendar_view);
        assertTrue(shown(calendar, "2").getRight() > calendar.getWidth() * 9 / 10);
    }

    /** Signs anna in, unless the job's test has already (Robolectric keeps the app's container from test to test). */
    private static void signIn(AppStart start) throws InterruptedException {
        if (ServiceLocator.get() == null || ServiceLocator.get().isDeviceAccount()) AccountsJobTest.signIn(start, "anna@example.com", "reader1");
    }

    /** The cover is the issue's image, not the grey placeholder, on opening (2 March) and after each pick of a day (1 March, then 2 March). */
    private static void coverLoadsOnEachDay(AppStart start) throws Exception {
        ImageView cover = start.main.findViewById(R.id.thumbnail);
        View calendar = start.main.findViewById(R.id.calendar_view);
        String[] days = {"2", "1", "2"};
        for (int i = 0; i < days.length; i++) {
            if (i > 0) tap(shown(calendar, days[i]));
            start.idle();
            String date = "Mar " + days[i] + ", 2024";
            start.waitUntil(() -> cover.getDrawable() instanceof BitmapDrawable && date.equals(text(start, R.id.thumbnail_date)));
            assertTrue(date + ": " + cover.getDrawable(), cover.isShown() && cover.getDrawable() instanceof BitmapDrawable && date.equals(text(start, R.id.thumbnail_date)));
            // drawn whole from the top of its area
            RectF drawn = new RectF(cover.getDrawable().getBounds());
            cover.getImageMatrix().mapRect(drawn);
            assertTrue(date + ": " + drawn, cover.getTop() + drawn.top == 0 && cover.getTop() + drawn.bottom <= ((View) cover.getParent()).getHeight());
        }
    }

    /**
     * From the home feed: the story, its section's tag, the bookmark button of the issue's cell in that feed (the flow's
     * menu of its article), Translate, Spanish (English for a Spanish title), and "Not now" on the auto-translate prompt; returns the order screen.
     */
    private OemOrderFragment openByTaps(AppStart start, String story, String tag, ContentData.Issue issue) throws Exception {
        Predicate<Article> isStory = article -> story.equals(article.getText(true).text);
        start.waitUntil(() -> cell(start.router().getTopFragment().getView(), R.id.recycler_view, isStory) != null);
        tap(cell(start.router().getTopFragment().getView(), R.id.recycler_view, isStory));
        start.waitUntil(() -> start.router().getTopFragment() instanceof ArticleFragment && shown(start.router().getTopFragment().getView(), tag) != null);
        tap(shown(start.router().getTopFragment().getView(), tag));
        // The section's feed; the cell of an article of the issue.
        Predicate<Article> ofIssue = article -> server.server.data.articles.get(article.getId()) != null && server.server.data.articles.get(article.getId()).issue == issue;
        start.waitUntil(() -> cell(FeedSectionJobTest.top(start), R.id.list, ofIssue) != null);
        View bookmark = cell(FeedSectionJobTest.top(start), R.id.list, ofIssue).findViewById(R.id.bookmark_container);
        assertTrue(bookmark.isShown());
        bookmark.performClick();
        ListView languages = TranslationJobTest.tapTranslate(start).getListView();
        // A Spanish title's article goes into English, an English one into Spanish.
        boolean spanish = "es".equals(issue.publication.language);
        for (int i = 0; i < languages.getAdapter().getCount(); i++) {
            if (languages.getAdapter().getItem(i).toString().equals(spanish ? "English" : "Spanish")) languages.performItemClick(null, i, i);
        }
        // The prompt: always translate the article's language into the one picked?
        start.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.alertTitle) != null);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(spanish ? "Always translate Spanish to English?" : "Always translate English to Spanish?", ((TextView) prompt.findViewById(R.id.alertTitle)).getText().toString());
        View notNow = prompt.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("Not now", ((TextView) notNow).getText().toString());
        notNow.performClick();
        start.waitUntil(() -> button(start).length() > 0 && text(start, R.id.issue_date).length() > 0);
        return (OemOrderFragment) start.dialogs().getTopFragment();
    }

    /** The cell of the list under root whose article matches, scrolled to as a reader does. */
    public static View cell(View root, int list, Predicate<Article> matches) {
        RecyclerView rows = root == null ? null : root.findViewById(list);
        for (int i = 0; rows != null && i < rows.getAdapter().getItemCount(); i++) {
            Article article = ((FeedAdapter) rows.getAdapter()).getArticleAt(i);
            if (article == null || !matches.test(article)) continue;
            rows.scrollToPosition(i);
            rows.measure(View.MeasureSpec.makeMeasureSpec(rows.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rows.getHeight(), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getRight(), rows.getBottom());
            return rows.getLayoutManager().findViewByPosition(i);
        }
        return null;
    }

    public static void tap(View view) {
        assertTrue(view.isShown());
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    private static String text(AppStart start, int id) {
        TextView view = start.main.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    private static String button(AppStart start) {
        return text(start, R.id.order_btn_ok);
    }
}
