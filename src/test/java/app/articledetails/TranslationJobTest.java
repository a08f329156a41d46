package app.articledetails;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.evsanor.kioskoymas.android.hc.R;

import accounts.AccountsJobTest;
import app.autotranslate.TranslatedPopup;
import app.ixdadex.ArticleFragment;
import contentserver.ContentData;
import contentserver.ServerRule;
import testsupport.AppStart;

/**
 * A signed-in reader taps the article's more icon, then "Translate", and picks a language: the article
 * shows translated, with the translation notice; its badge's switch saves the language pair, which the
 * auto-translate settings list.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslationJobTest {
    @Rule public ServerRule server = new ServerRule();

    @Test
    public void moreMenuTranslateShowsTheArticleInThePickedLanguage() throws Exception {
        AppStart start = AppStart.launch(server.server);
        // Translation is offered to an authorized reader (AutoTranslateStateMonitor).
        AccountsJobTest.signIn(start, "anna@example.com", "reader1");
        ContentData.Article article = null;
        for (ContentData.Article a : server.server.data.articles.values()) {
            if (a.title.equals("Festival de música en la plaza")) article = a;
        }
        ArticleFragment fragment = start.openArticle(article.id);
        ListView languages = openTranslateDialog(start, fragment).getListView();
        assertEquals("English", languages.getAdapter().getItem(0).toString());
        languages.performItemClick(null, 0, 0);
        start.waitUntil(() -> title(start).startsWith("[en]"));
        // The stand-in translates word by word through its glossary.
        assertEquals("[en] Festival of música on la plaza", title(start));
        assertTrue(AppStart.texts(fragment.getView()).contains("Translated into English"));
        // anna holds no Gaceta del Sur issue: its first paragraph alone comes translated, with Subscribe.
        assertTrue(AppStart.texts(fragment.getView()).contains("[en] La plaza mayor acoge esta semana a festival of música."));
        assertFalse(AppStart.texts(fragment.getView()).contains("[en] La entrada a todos los conciertos es gratuita."));

        // The translation badge's popup offers to always translate this pair; the pair then shows in the settings.
        assertTrue(fragment.detailsView.translationBadge.isShown());
        fragment.detailsView.translationBadge.performClick();
        start.waitUntil(() -> menu() instanceof TranslatedPopup);
        TranslatedPopup popup = (TranslatedPopup) menu();
        assertTrue(AppStart.texts(popup.getContentView()).contains("Always translate Spanish to English"));
        assertTrue(popup.autoTranslateSwitch.isShown());
        popup.autoTranslateSwitch.performClick();
        popup.dismiss();
        AccountsJobTest.openFromMore(start, R.id.button_settings);
        start.waitUntil(() -> start.main.findViewById(R.id.settings_itemTranslation) != null);
        assertTrue(start.main.findViewById(R.id.settings_itemTranslation).isShown());
        start.main.findViewById(R.id.settings_itemTranslation).performClick();
        start.waitUntil(() -> AppStart.texts(start.router().getTopFragment().getView()).contains("Spanish to English"));
        assertTrue(AppStart.texts(start.router().getTopFragment().getView()).contains("Spanish to English"));
    }

    /** Taps the article's more icon, then its Translate row; returns the "translate into" dialog it opens. */
    public static AlertDialog openTranslateDialog(AppStart start, ArticleFragment fragment) throws InterruptedException {
        View more = fragment.getContentBinding().articleToolsBlock.findViewById(R.id.tools_more_icon);
        assertTrue(more.isShown());
        more.performClick();
        return tapTranslate(start);
    }

    /** Taps the Translate row of the article menu just opened; returns the "translate into" dialog it opens. */
    public static AlertDialog tapTranslate(AppStart start) throws InterruptedException {
        start.waitUntil(() -> menu() != null && menu().isShowing());
        ListView rows = (ListView) menu().getContentView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (AppStart.texts(row).contains("Translate")) row.performClick();
        }
        start.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static PopupWindow menu() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String title(AppStart start) {
        View view = start.router().getTopFragment().getView();
        TextView title = view == null ? null : view.findViewById(R.id.title);
        return title == null ? "" : title.getText().toString();
    }
}
