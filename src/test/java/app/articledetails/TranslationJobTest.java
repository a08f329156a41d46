package app.articledetails;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.evsanor.kioskoymas.android.hc.R;

import app.ixdadex.ArticleFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/** Job 19: the article's translate tool offers the languages its language translates into; picking one shows the article translated. */
@RunWith(RobolectricTestRunner.class)
public class TranslationJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void translateToolShowsTheArticleInThePickedLanguage() throws Exception {
        AppStart start = AppStart.launch(server.server);
        ContentData.Article article = server.server.data.articles.values().iterator().next();
        ArticleFragment fragment = start.openArticle(article.id);
        // The tools' translate click (ArticleFragment.setupArticleTools' onTranslateClick).
        fragment.articleToolsController.getDelegate().translate(fragment.getViewModel().article);
        start.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.getListView());
        assertEquals("Spanish", dialog.getListView().getAdapter().getItem(0).toString());
        dialog.getListView().performItemClick(null, 0, 0);
        start.waitUntil(() -> String.valueOf(title(start)).startsWith("[es]"));
        // The stand-in's translation (GetArticle with lng=es) tags the text with the language.
        assertEquals(article.title.split(" ").length + 1, String.valueOf(title(start)).split(" ").length);
    }

    private static CharSequence title(AppStart start) {
        if (!(start.router().getTopFragment() instanceof ArticleFragment)) {
            return null;
        }
        View view = start.router().getTopFragment().getView();
        TextView title = view == null ? null : view.findViewById(R.id.title);
        return title == null ? null : title.getText();
    }
}
