package com.evsanor.pressreader.android;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import accounts.AccountsJobTest;
import com.appboy.Appboy;
import app.download.Issue;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.articledetails.TranslationJobTest;
import app.ixdadex.ArticleFragment;
import app.ralraro.RalraRoTextFragment;
import contentserver.ContentData;

import contentserver.ServerRule;
import testsupport.AppStart;
import testsupport.IssueGrant;

/** An issue of the server stand-in's catalog, granted and downloaded, opens in the reader from My Library: its first page drawn, the page slider moves to another page, a double tap zooms, "switch to text flow" lists the issue's articles, its Translate tool offers languages, and one opens readable over the pages; the system may then reclaim the reader. */
@RunWith(RobolectricTestRunner.class)
public class IssueReaderJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void libraryIssueOpensInReader() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // Translation is offered to a signed-in reader.
        AccountsJobTest.signIn(start, "ben@example.com", "reader2");
        // The licence stand-in refuses every activation; the test grants the ordered issue, and its files download.
        Issue issue = IssueGrant.orderGranted(start, server.server, 0);
        Intent intent = openFromLibrary(start);
        assertEquals(issue.getIssueKey(), intent.getStringExtra("issue_id"));
        ActivityController<NewspaperView> controller = Robolectric.buildActivity(NewspaperView.class, intent).setup();
        NewspaperView reader = controller.get();
        start.idle();
        assertFalse(reader.isFinishing());
        // The toolbar names the publication, the issue date and the page; page 1's image is drawn.
        assertEquals("The Daily Note", ((TextView) reader.findViewById(R.id.title)).getText().toString());
        start.waitUntil(() -> position(reader).equals("Mar 3, 2024 · Page 1 of 4"));
        assertEquals("Mar 3, 2024 · Page 1 of 4", position(reader));
        BaseRenderView page = reader.renderView;
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(1, page.getCurrentPage().number);
        start.waitUntil(() -> page.getDisplayBox().items[0].cachedBitmap != null);
        assertEquals(800, page.getDisplayBox().items[0].cachedBitmap.getHeight());

        // The page slider holds the issue's four pages as the front page and spreads (1, 2-3, 4); a tap on
        // page 2 moves the reader there.
        RecyclerView slider = reader.pageSliderCompact.pageView;
        assertEquals(View.VISIBLE, reader.pageSliderCompact.getVisibility());
        assertEquals(3, slider.getAdapter().getItemCount());
        View page2 = slider.getChildAt(1).findViewById(R.id.page_slider_page_view);
        assertEquals(View.VISIBLE, page2.getVisibility());
        page2.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, reader.renderView.getCurrentPage().number);
        assertEquals("Mar 3, 2024 · Page 2 of 4", position(reader));

        // A double tap zooms the page in.
        float zoom = reader.renderView.zoom;
        doubleTap(reader.renderView);
        assertTrue(reader.renderView.zoom > zoom);

        // "Switch to text flow" shows the issue's articles.
        View textFlow = reader.findViewById(R.id.tools_switch_to_sf);
        assertEquals(View.VISIBLE, textFlow.getVisibility());
        textFlow.performClick();
        ContentData.Issue stored = server.server.data.issue(issue.getIssueKey());
        start.waitUntil(() -> reader.flowRouter.getTopFragment() instanceof RalraRoTextFragment
                && AppStart.texts(reader.getWindow().getDecorView()).contains(stored.articles.get(1).title));
        List<String> texts = AppStart.texts(reader.flowRouter.getTopFragment().getView());
        for (ContentData.Article article : stored.articles) {
            assertTrue(texts.toString(), texts.contains(article.title));
        }
        // Scrolled to its end, the flow lists each of the issue's articles once.
        RalraRoTextFragment flow = (RalraRoTextFragment) reader.flowRouter.getTopFragment();
        flow.getRecyclerView().scrollToPosition(flow.getAdapter().getItemCount() - 1);
        start.idle();
        start.waitUntil(() -> !flow.getAdapter().loading);
        List<String> listed = new ArrayList<>();
        for (int i = 0; i < flow.getAdapter().getItemCount(); i++) {
            if (flow.getAdapter().getArticleAt(i) != null) listed.add(flow.getAdapter().getArticleAt(i).getDisplayTitle());
        }
        assertEquals(List.of(stored.articles.get(0).id, stored.articles.get(1).id), listed);

        // The flow's Translate tool lists the languages the issue's English translates into; picking one offers to
        // always translate into it.
        View translate = reader.flowRouter.getTopFragment().getView().findViewById(R.id.tools_translate);
        assertTrue(translate.isShown());
        translate.performClick();
        start.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView languages = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        assertEquals("Spanish", languages.getAdapter().getItem(0).toString());
        languages.performItemClick(null, 0, 0);
        start.waitUntil(() -> AppStart.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Always translate"));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Always translate English to Spanish?", AppStart.texts(prompt.getWindow().getDecorView()).get(0));
        prompt.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The flow's articles come back in Spanish (the stand-in translates through its small glossary); a tap on
        // one opens it over the pages; the reader's tools and page slider are hidden and the article's opaque
        // ground and dark paragraphs leave its text readable.
        ContentData.Article tapped = stored.articles.get(1);
        start.waitUntil(() -> AppStart.texts(reader.flowRouter.getTopFragment().getView()).contains("[es] " + tapped.title));
        assertFalse(AppStart.texts(reader.flowRouter.getTopFragment().getView()).contains(tapped.title));
        // The translated issue is tracked under its title's cid, not its language.
        assertTrue(Appboy.getInstance(start.main).customEvents.contains("trackOnboarding:" + stored.publication.cid + ":" + stored.date + ":es:en"));
        RecyclerView list = ((RalraRoTextFragment) reader.flowRouter.getTopFragment()).getRecyclerView();
        View cell = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.texts(list.getChildAt(i)).contains("[es] " + tapped.title)) cell = list.getChildAt(i);
        }
        assertTrue(cell.isShown());
        cell.performClick();
        start.waitUntil(() -> reader.flowRouter.getTopFragment() instanceof ArticleFragment);
        View article = reader.flowRouter.getTopFragment().getView();
        ViewGroup pages = (ViewGroup) ((ViewGroup) article.findViewById(R.id.view_pager)).getChildAt(0);
        View shown = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (AppStart.texts(pages.getChildAt(i)).contains("[es] " + tapped.title)) shown = pages.getChildAt(i);
        }
        TextView paragraph = (TextView) ((ViewGroup) shown.findViewById(R.id.text)).getChildAt(0);
        assertEquals("[es] el family bakery en Mill Street turned one hundred this week.", paragraph.getText().toString());
        assertTrue(paragraph.isShown());
        assertEquals(255, Color.alpha(paragraph.getCurrentTextColor()));
        assertEquals(255, Color.alpha(((ColorDrawable) article.getBackground()).getColor()));
        assertFalse(textFlow.isShown());
        assertFalse(reader.pageSliderCompact.isShown());
        // The article offers Translate: the languages its English translates into.
        AlertDialog articleLanguages = TranslationJobTest.openTranslateDialog(start, (ArticleFragment) reader.flowRouter.getTopFragment());
        assertEquals("Spanish", articleLanguages.getListView().getAdapter().getItem(0).toString());
        articleLanguages.dismiss();
        // Back twice closes the article and the flow, and the tools are back over the pages.
        reader.onBackPressed();
        start.idle();
        reader.onBackPressed();
        start.idle();
        assertTrue(textFlow.isShown());
        textFlow.performClick();
        start.waitUntil(() -> reader.flowRouter.getTopFragment() instanceof RalraRoTextFragment);
        // Reopened, the flow shows the issue's own English; an article opened from it offers Translate too.
        start.waitUntil(() -> AppStart.texts(reader.flowRouter.getTopFragment().getView()).contains(tapped.title));
        RecyclerView reopened = ((RalraRoTextFragment) reader.flowRouter.getTopFragment()).getRecyclerView();
        View english = null;
        for (int i = 0; i < reopened.getChildCount(); i++) {
            if (AppStart.texts(reopened.getChildAt(i)).contains(tapped.title)) english = reopened.getChildAt(i);
        }
        english.performClick();
        start.waitUntil(() -> reader.flowRouter.getTopFragment() instanceof ArticleFragment
                && AppStart.texts(reader.flowRouter.getTopFragment().getView()).contains(tapped.paragraphs[0]));
        articleLanguages = TranslationJobTest.openTranslateDialog(start, (ArticleFragment) reader.flowRouter.getTopFragment());
        assertTrue(articleLanguages.isShowing());
        assertEquals("Spanish", articleLanguages.getListView().getAdapter().getItem(0).toString());
        articleLanguages.dismiss();
        reader.onBackPressed();
        start.waitUntil(() -> reader.flowRouter.getTopFragment() instanceof RalraRoTextFragment);

        // The system reclaims the reader while the flow shows: it closes cleanly.
        controller.pause().stop().destroy();
        assertTrue(reader.isDestroyed());
    }

    /** The user opens My Library and taps the issue's cell: the reader's intent (extra issue_id) starts. */
    public static Intent openFromLibrary(AppStart start) throws InterruptedException {
        start.main.findViewById(R.id.tab_my_library).performClick();
        start.waitUntil(() -> {
            RecyclerView downloads = start.main.findViewById(R.id.downloads_recycler_view);
            // Until the library's issues are bound, the list shows placeholder cells, which a tap does nothing on.
            return downloads != null && downloads.getChildCount() > 0 && downloads.getChildAt(0).hasOnClickListeners();
        });
        ((RecyclerView) start.main.findViewById(R.id.downloads_recycler_view)).getChildAt(0).performClick();
        Intent[] started = new Intent[1];
        start.waitUntil(() -> (started[0] = shadowOf(start.main).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String position(NewspaperView reader) {
        return ((TextView) reader.findViewById(R.id.title_current_position)).getText().toString();
    }

    /** Two taps in quick succession at the view's centre. */
    static void doubleTap(View view) {
        tap(view, 0);
        tap(view, 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A tap at the view's centre, the given time from now. */
    static void tap(View view, long after) {
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long at = SystemClock.uptimeMillis() + after;
        view.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(at, at + 30, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void unknownIssueClosesWithError() throws Exception {
        AppStart start = AppStart.launch(server.server);
        Intent intent = new Intent().setClassName("com.evsanor.kioskoymas.android.hc", NewspaperView.class.getName())
                .putExtra("issue_id", "xxx12024030300000000001001");
        NewspaperView reader = Robolectric.buildActivity(NewspaperView.class, intent).create().get();
        assertTrue(reader.isFinishing());
        assertEquals(reader.getString(R.string.error_missing_or_corrupted_files), ShadowToast.getTextOfLatestToast());
        start.controller.pause().stop().destroy();
    }
}
