/*
 * Reacts to a dialog choice by selecting the given reader option, toggling the stored
 * new-article-view preference and recreating the newspaper view. Before the recreate, it saves the
 * title of the article to reopen in the static currentArticleKey. That article is the current
 * page's article when its layout page is the issue's current page, and otherwise the first section
 * of that page.
 */
package app.callbacks3;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.List;

import app.callbacks.RadioDataValidator;
import app.dialogs.ChoiceDialog;
import app.download.Issue;
import app.issue.Article;
import app.issue.IssuePage;
import app.ui.ReaderOption;
import config.AppContext;

public final class ArticleRecreateCallback implements ChoiceDialog.OnChoiceListener {

    public final ReaderOption article;

    public final NewspaperView view;

    public ArticleRecreateCallback(NewspaperView newspaperView, ReaderOption option) {
        this.view = newspaperView;
        this.article = option;
    }

    @Override
    public final void onChoice(int choice) {
        final NewspaperView newspaperView = this.view;
        final ReaderOption option = this.article;
        String str = NewspaperView.currentArticleKey;
        // The chosen index is ignored, because the option was fixed at construction.
        newspaperView.selectOption(option);
        AppContext settings = newspaperView.userSettings;
        // XOR with true stores the opposite of the current setting.
        RadioDataValidator.putBoolean2(settings.preferences, "new_article_view", true ^ settings.isNewArticleView());
        Article currentArticle = newspaperView.readerController.getCurrentPage().article;
        IssuePage page;
        if (currentArticle == null || (page = currentArticle.pageLayout) == null || page.number != newspaperView.issue.currentPageNumber) {
            currentArticle = null;
        }
        if (currentArticle == null) {
            Issue issue = newspaperView.issue;
            List<Article> list = issue.layout.getPage(issue.currentPageNumber).sections;
            if (list != null && !list.isEmpty()) {
                currentArticle = list.get(0);
            }
        }
        if (currentArticle != null) {
            // When no article is found, the key keeps its previous value across the recreate.
            NewspaperView.currentArticleKey = currentArticle.getDisplayTitle();
        }
        // Recreate comes last, so the option, the preference and the key are all set before the
        // view rebuilds.
        newspaperView.recreate();
    }
}
