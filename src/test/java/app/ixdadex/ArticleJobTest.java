package app.ixdadex;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.view.ArticleText;

import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A link with an article id opens the article pager, which shows the article's title and text; the tools'
 * font button opens the font size dialog, whose larger step enlarges the text.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void articleLinkOpensArticleWithTitleAndText() throws Exception {
        AppStart start = AppStart.launch(server.server);
        ContentData.Article article = server.server.data.articles.values().iterator().next();
        // Main.handleDeepLink loads the linked article (articles/GetItems) and opens it in the pager.
        ArticleFragment fragment = start.openArticle(article.id);
        View page = fragment.getContentBinding().viewPager.findViewById(R.id.scroll_container);
        assertEquals(article.title, ((TextView) page.findViewById(R.id.title)).getText().toString());
        ArticleText text = page.findViewById(R.id.text);
        assertEquals(article.paragraphs.length, text.getChildCount());
        assertEquals(article.paragraphs[0], ((TextView) text.getChildAt(0)).getText().toString());
        assertTrue(fragment.getContentBinding().articleToolsBlock.isShown());
        // The text takes the room that the header, the tools and the ad under them leave: no blank band above the tabs.
        View tools = fragment.getContentBinding().articleToolsBlock;
        assertEquals(((View) tools.getParent()).getHeight(), ((View) fragment.getContentBinding().viewPager.getParent()).getHeight()
                + tools.getHeight() + fragment.getContentBinding().bannerHolderBottom.getHeight());

        TextView paragraph = (TextView) text.getChildAt(0);
        float size = paragraph.getTextSize();
        View font = fragment.getContentBinding().articleToolsBlock.findViewById(R.id.tools_font_icon);
        assertTrue(font.isShown());
        font.performClick();
        start.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(start.main.getString(R.string.btn_font_size), shadowOf(dialog).getTitle().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        start.waitUntil(() -> paragraph.getTextSize() > size);
        assertTrue(paragraph.getTextSize() > size);
    }
}
