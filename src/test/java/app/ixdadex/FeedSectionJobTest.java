package app.ixdadex;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static app.search.PublicationDetailsJobTest.shown;

import com.evsanor.kioskoymas.android.hc.R;

import app.issue.Article;
import contentserver.ContentData;
import contentserver.ServerRule;
import feed.FeedAdapter;
import testsupport.AppStart;

/**
 * Section feeds from an article the app's link opens: its section's tag opens that section's feed, its "more articles" row its
 * similar stories; Back (and similar stories' back arrow) leaves each for the article. A long section pages to its end.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedSectionJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void sectionFeedAndSimilarStories() throws Exception {
        AppStart start = AppStart.launch(server.server);
        ArticleFragment article = start.openArticle(articleId("City council approves new park"));
        start.waitUntil(() -> shown(article.getView(), "#Local") != null);
        shown(article.getView(), "#Local").performClick();
        start.waitUntil(() -> titles(start).contains("Harbour bridge reopens after repairs"));
        List<String> titles = titles(start);
        // the section's header and its articles (the stand-in's "Local" section of four), nothing of other sections
        assertEquals("Local", ((TextView) top(start).findViewById(R.id.tv_title)).getText().toString());
        assertTrue(titles.toString(), titles.containsAll(List.of("City council approves new park", "Harbour bridge reopens after repairs", "Abre el nuevo mercado central")));
        assertFalse(titles.contains("Markets close higher"));
        assertTrue(texts(start).contains(titles.get(0)));
        // Back (the system key) leaves the section for the article
        start.main.onBackPressed();
        start.waitUntil(() -> start.dialogs().getTopFragment() == null);
        assertTrue(start.router().getTopFragment() == article && start.dialogs().getBackStackSize() == 0);

        // "3 more articles": similar stories, the section's three other articles, under a title that counts them
        View more = shown(article.getView(), "3 more articles");
        while (!more.hasOnClickListeners()) more = (View) more.getParent();
        more.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof SimilarFragment && titles(start).size() == 3);
        List<String> similar = titles(start);
        assertEquals(3, similar.size());
        assertFalse(similar.contains("City council approves new park"));
        assertTrue(similar.contains("Harbour bridge reopens after repairs"));
        assertEquals("Similar stories (3)", ((TextView) top(start).findViewById(R.id.tv_title)).getText().toString());
        // a tap on one of them opens that article (its page and section from articles/GetItems) on top of the list, drawn last;
        // Back leaves it for the list, the toolbar's back arrow closes the list
        View story = shown(top(start), similar.get(0));
        while (!story.hasOnClickListeners()) story = (View) story.getParent();
        story.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof ArticleFragment && shown(top(start), similar.get(0)) != null);
        ViewGroup shownOn = (ViewGroup) top(start).getParent();
        assertTrue(shownOn.getChildAt(shownOn.getChildCount() - 1) == top(start) && start.router().getTopFragment() == article);
        start.main.onBackPressed();
        start.waitUntil(() -> start.dialogs().getTopFragment() instanceof SimilarFragment);
        ImageView arrow = top(start).findViewById(R.id.homeIcon);
        // shown, and in the toolbar's own icon colour: the article's white tint stays on the article's arrow
        assertTrue(arrow.isShown() && arrow.getDrawable().getColorFilter() == null);
        arrow.performClick();
        start.waitUntil(() -> start.dialogs().getTopFragment() == null);
        assertTrue(start.router().getTopFragment() == article && start.dialogs().getBackStackSize() == 0);

        // a long section: 30 more Markets stories in the Tribune's newest issue make 32, a page of 20 and one of 12.
        // Dragged to its end, the section asks for the second page and lists each story once
        ContentData.Issue tribune = server.server.data.publication("mtr2").issues.get(2);
        for (int i = 1; i <= 30; i++) {
            ContentData.Article a = new ContentData.Article();
            a.id = String.valueOf(9100 + i);
            a.title = "Market report " + i;
            a.subtitle = "Prices at noon";
            a.author = "Lena Park";
            a.section = "Markets";
            a.paragraphs = new String[]{"Shares moved little.", "Bonds were steady."};
            a.page = 3;
            a.issue = tribune;
            tribune.articles.add(a);
            server.server.data.articles.put(a.id, a);
        }
        start.openArticle(articleId("Markets close higher"));
        start.waitUntil(() -> start.router().getTopFragment() != article && shown(start.router().getTopFragment().getView(), "#Markets") != null);
        shown(start.router().getTopFragment().getView(), "#Markets").performClick();
        start.waitUntil(() -> rows(start).size() == 20);
        assertEquals(titles(start), rows(start));
        RecyclerView list = top(start).findViewById(R.id.list);
        for (int i = 0; i < 40 && !adapter(start).complete; i++) {
            drag(list);
            start.waitUntil(() -> !adapter(start).loading);
        }
        assertEquals(32, rows(start).size());
        assertEquals(titles(start), rows(start));
        assertTrue(rows(start).containsAll(List.of("Market report 1", "Market report 30", "Coffee prices climb", "Markets close higher")));
        // shown again (Back, then the tag once more), the section replays the stories it holds, each once
        start.main.onBackPressed();
        start.waitUntil(() -> start.dialogs().getTopFragment() == null);
        shown(start.router().getTopFragment().getView(), "#Markets").performClick();
        start.waitUntil(() -> rows(start).size() >= 32);
        assertEquals(32, rows(start).size());
        assertEquals(titles(start), rows(start));
    }

    /** Drags the list up by most of its height, as a finger does. */
    public static void drag(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f, y = list.getHeight() * 0.9f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y - i * y * 0.08f, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, x, y * 0.2f, 0));
    }

    private String articleId(String title) {
        for (contentserver.ContentData.Article a : server.server.data.articles.values()) if (a.title.equals(title)) return a.id;
        throw new AssertionError(title);
    }

    /** The screen on top of the dialog router (where the article pager opens sections and similar stories). */
    public static View top(AppStart start) {
        return start.dialogs().getTopFragment() == null ? null : start.dialogs().getTopFragment().getView();
    }

    static FeedAdapter adapter(AppStart start) {
        RecyclerView list = top(start) == null ? null : top(start).findViewById(R.id.list);
        return list == null ? null : (FeedAdapter) list.getAdapter();
    }

    /** The titles of the articles in the feed on screen. */
    static List<String> titles(AppStart start) {
        List<String> out = new ArrayList<>();
        for (String title : rows(start)) if (!out.contains(title)) out.add(title);
        return out;
    }

    /** The title of each article row of the feed on screen, in order: a story listed twice is here twice. */
    static List<String> rows(AppStart start) {
        List<String> out = new ArrayList<>();
        FeedAdapter adapter = adapter(start);
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            Article a = adapter.getArticleAt(i);
            if (a != null) out.add(a.getText(true).text);
        }
        return out;
    }

    static List<String> texts(AppStart start) {
        View list = top(start).findViewById(R.id.list);
        return list == null ? new ArrayList<>() : AppStart.texts(list);
    }
}
