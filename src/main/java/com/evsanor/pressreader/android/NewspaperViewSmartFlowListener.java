package com.evsanor.pressreader.android;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.articledetails.ViewMode;
import app.issue.Article;
import app.issue.Link;
import app.openflow.OpenNewspaperHelper;
import app.openflow.PurchaseFlow;
import comments.Comment;
import flow.FlowListener;

/**
 * The smart flow's requests while it runs over an opened issue (NewspaperView.configureSmartFlow):
 * articles open in the flow's details, links act as on the page, the issue's panels follow the
 * flow, and closing the flow or going home returns to the page view or leaves the reader.
 */
public final class NewspaperViewSmartFlowListener implements FlowListener {
    public final NewspaperView view;

    public NewspaperViewSmartFlowListener(NewspaperView view) {
        this.view = view;
    }

    @Override
    public void onNoSubscription(NewspaperInfo newspaperInfo) {
        PurchaseFlow.OpenOptions options = new PurchaseFlow.OpenOptions(newspaperInfo);
        options.isTrial = true;
        OpenNewspaperHelper.open(view, options, null);
    }

    @Override
    public void onManageBookmark(Article article) {
        view.scrollToArticle(article, false);
    }

    @Override
    public void onReloadArticle(Article article, View anchor) {
        view.openArticle(article);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onIssueInfoRequest(Article article) {
        view.scrollToArticle(article, false);
    }

    @Override
    public void onSmartFlowSelected(Article article) {
        if (article != null) {
            view.openArticle(article);
        }
    }

    @Override
    public void onOpenHome() {
        view.finish();
    }

    @Override
    public void onHomeFeedSectionSelected(HomeFeedSection homeFeedSection) {
    }

    @Override
    public void onPageChange() {
        view.refreshPanels();
    }

    @Override
    public void onCollapseArticle() {
        if (view.flowRouter != null && view.flowRouter.isFlowActive()) {
            view.flowRouter.closeFlow();
        }
    }

    @Override
    public void onArticleLink(Article article, String url) {
        if (url != null) {
            view.fragmentFactory.openUrl(view, url);
        }
    }

    @Override
    public void onLink(Link link, View anchor) {
        // a link of the flow's page acts as the same link tapped on the page
        view.new RenderListener().onLinkClicked(link);
    }

    @Override
    public void onSendComment(Article article, Comment comment) {
    }

    @Override
    public void onArticleSelected(Article article) {
        if (view.flowRouter != null) {
            view.flowRouter.openArticleDetails(article, null, ViewMode.SmartFlow);
        }
    }
}
