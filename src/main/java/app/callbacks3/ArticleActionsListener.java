/*
 * Relays article actions to the NewspaperView it was built with, and keeps one article and one
 * page number given at construction. Most callbacks act directly on the view: opening or scrolling
 * to an article, resuming the reading session, or clearing highlights. The two setters update each
 * article that matches a name in the issue's article data and ask the top flow fragment, if there
 * is one, to redraw. openIssue builds launch arguments from the issue and the stored article or
 * page, tracks the open, then launches through the router fragment.
 */
package app.callbacks3;

import android.os.Bundle;
import android.view.View;

import settings.SettingsHelper;
import app.issue.Article;
import app.issue.IssueData;
import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.core.RouterFragment;
import com.evsanor.pressreader.android.flow.base.FlowFragment;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import app.ui4.BaseFragment3;
import app.articledetails.ViewMode;
import catalog.Publication;

public final class ArticleActionsListener extends SettingsHelper {
    /**
     * May be null. When set, openIssue targets this article instead of page, and clearState passes
     * it when turning highlighting off.
     */
    public final Article article;
    public final int page;
    public final NewspaperView view;

    public ArticleActionsListener(NewspaperView newspaperView, Article article, int page) {
        this.view = newspaperView;
        this.article = article;
        this.page = page;
    }

    @Override // actions.SettingsHelper
    public final void onArticleOpened(Article article) {
        this.view.openArticle(article);
    }

    @Override // actions.SettingsHelper
    public final void onArticleAnchored(Article article) {
        this.view.scrollToArticle(article, false);
    }

    @Override // actions.SettingsHelper
    public final void onArticleClicked(Article article, View view) {
        NewspaperView newspaperView = this.view;
        newspaperView.renderView.setHighlightCurrentArticle(false, null);
        // Clears the selection, then opens the article in text mode.
        this.view.openArticle(article);
    }

    @Override // actions.SettingsHelper
    public final void openIssue() {
        NewspaperView newspaperView = this.view;
        Bundle createArgs = newspaperView.fragmentFactory.createBundle(newspaperView.issue.getTitle(), this.view.issue.getCid(), this.view.issue.getLayoutKey(), this.view.issue.getServiceName(), true);
        Article article = this.article;
        // The article wins over the page. When article is set, issue_page is never written, so the
        // launched screen gets only the headline under issue_article_id.
        if (article != null) {
            createArgs.putString("issue_article_id", article.getPreferredHeadline());
        } else {
            createArgs.putInt("issue_page", this.page);
        }
        NewspaperView newspaperView2 = this.view;
        newspaperView2.analyticsService.trackOpenIssue(newspaperView2, Publication.fromIssueInfo(newspaperView2.issue));
        NewspaperView newspaperView3 = this.view;
        newspaperView3.fragmentFactory.launch(newspaperView3.routerFragment, createArgs, 3);
    }

    @Override // actions.SettingsHelper
    public final void onClosed() {
        String str = NewspaperView.TAG;
        // Closing resumes the view's reading session.
        this.view.readingSession.resume();
    }

    @Override // actions.SettingsHelper
    public final void setLegacyText(String articleName, String legacyText) {
        IssueData issueData = this.view.issue.articles;
        // With no article data the call does nothing. An empty result from findArticles leaves
        // every article and adapter untouched.
        if (issueData != null) {
            // Every article matching articleName gets the new text. The flow adapter is notified once per
            // match.
            for (Article article : issueData.findArticles(articleName)) {
                article.legacyText = legacyText;
                RouterFragment routerFragment = this.view.routerFragment;
                if (routerFragment != null) {
                    BaseFragment3 topBaseFragment = routerFragment.getTopBaseFragment();
                    if (topBaseFragment instanceof FlowFragment) {
                        ((FlowFragment) topBaseFragment).getAdapter().notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Override // actions.SettingsHelper
    public final void setArticleCount(String articleName, int count) {
        IssueData issueData = this.view.issue.articles;
        if (issueData != null) {
            for (Article article : issueData.findArticles(articleName)) {
                article.count = count;
                RouterFragment routerFragment = this.view.routerFragment;
                if (routerFragment != null) {
                    BaseFragment3 topBaseFragment = routerFragment.getTopBaseFragment();
                    if (topBaseFragment instanceof FlowFragment) {
                        ((FlowFragment) topBaseFragment).getAdapter().notifyDataSetChanged();
                    }
                }
            }
            // Unlike setLegacyText, after the loop the display box is refreshed and a redraw is
            // posted once, even when no article matched.
            BaseRenderView renderView = this.view.getRenderView();
            if (renderView != null) {
                renderView.getDisplayBox().refresh();
                renderView.postInvalidate();
            }
        }
    }

    @Override // actions.SettingsHelper
    public final void clearState() {
        // Turns highlighting off for the stored article first, then hides the toolbar only while
        // the footer is shown.
        this.view.renderView.setHighlightCurrentArticle(false, this.article);
        NewspaperView newspaperView = this.view;
        if (newspaperView.appContext.footerVisible) {
            newspaperView.setToolbarVisible(false);
        }
        NewspaperView newspaperView2 = this.view;
        if (newspaperView2.highlightAnchor != null) {
            // The anchor is removed from the window container and the field is cleared, so a
            // second clearState skips this step.
            newspaperView2.windowContainer.removeView(newspaperView2.highlightAnchor);
            this.view.highlightAnchor = null;
        }
    }
}
