/*
 * Contract for the article actions presenter. ArticleMenu and TextViewDialog implement it, and
 * TextViewPresenterBuilder creates one and calls setFooter on it right after construction, before
 * returning it to the caller.
 */
package textview.presenter;

import android.content.Intent;
import android.view.View;

import app.issue.Article;

import comments.Comment;
import model.PageSet;

import settings.SettingsHelper;

public interface TextViewPresenter {

    void attachView(View view);

    void destroy();

    void setFooter(SettingsHelper listener);

    ActionsConfig getActionsConfig();

    void showMessage(String msg);

    void refreshActions();

    void hideActions();

    void setActionsVisible(int visibility, int printingVisibility, int commentsVisibility,
                           boolean doc, boolean audio, boolean list);

    void showActionsFor(Article article, Comment parentComment);

    void showArticle(Article article, PageSet pageSet, int position, int tabsCount, int listenAvAilability);

    void shareArticle(Article article, String pageUrl);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
