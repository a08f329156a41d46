/*
 * Picks and creates the article actions presenter. Callers set the public fields, then call build.
 * With useArticle, the default, it makes an ArticleMenu whose actions come from the issue record
 * or a preset ActionsConfig; otherwise it makes a TextViewDialog. The service starts as
 * ServiceLocator's current one.
 */
package textview.presenter;

import android.app.Activity;

import app.articledetails.ArticleMenu;
import app.articledetails.ViewMode;
import app.download.Issue;
import app.issue.IssueDocument;

import com.evsanor.pressreader.android.core.Service;

import app.di2.AppContainer;

import services.ServiceLocator;

import settings.SettingsHelper;

import ui.textview.TextViewDialog;

public final class TextViewPresenterBuilder {
    public final Activity activity;
    public ActionsConfig actionsConfig;
    public Issue article;
    public app.issue.Issue articleSource;
    public ViewMode tabs;
    public Service service;
    public boolean useArticle;
    public SettingsHelper listener;

    public TextViewPresenterBuilder(Activity activity) {
        this.activity = activity;
        this.useArticle = true;
        this.service = ServiceLocator.getCurrent();
    }

    public TextViewPresenter build() {
        TextViewPresenter presenter;

        if (useArticle) {
            // Only when neither an article nor preset actions were given does the source's issue
            // record become the article, and the service is then replaced by the one stored under
            // that record's service name.
            if (article == null && actionsConfig == null && articleSource != null && articleSource.getIssueRecord() != null) {
                article = articleSource.getIssueRecord();
                service = AppContainer.getInstance().getDataStorage().getService(article.getServiceName());
            }

            // With an article, actions are always derived through fromArticle, so any preset
            // actionsConfig is ignored; without one, the preset is passed as given and may be
            // null.
            if (article != null) {
                presenter = new ArticleMenu(activity, tabs, article != null ? article.getMetadata() : null, service,
                        ActionsConfig.fromArticle(article, service));
            } else {
                presenter = new ArticleMenu(activity, tabs, articleSource != null ? articleSource.getIssueRecord().getMetadata() : null, service, actionsConfig);
            }
        } else {
            presenter = new TextViewDialog(activity, article, service);
        }

        // The footer listener is set on either kind of presenter, whatever value it holds.
        presenter.setFooter(listener);
        return presenter;
    }
}
