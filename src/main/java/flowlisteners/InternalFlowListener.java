package flowlisteners;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.articleactions.ActionMenu;
import app.feed2.ArticleListener;
import app.issue.Article;
import comments.Comment;
import flow.FlowListener;
import ui.controls.ArticleViewModel;

/**
 * The flow screens' own listener of their feed cells (ArticleViewModel's internal listener): it hands
 * what the reader does in a flow's list to the flow router's FlowListener, which the router sets on the
 * same view model. Until a router has set it, the cells' events go nowhere.
 */
public final class InternalFlowListener implements ArticleListener {
    private final ArticleViewModel viewModel;

    public InternalFlowListener(ArticleViewModel viewModel) {
        this.viewModel = viewModel;
    }

    private FlowListener flow() {
        return viewModel.flowListener;
    }

    @Override
    public void onArticleActionChosen(Article article, Comment comment) {
        if (flow() != null) flow().onSendComment(article, comment);
    }

    @Override
    public void onArticleAnchored(Article article, View view) {
        if (flow() != null) flow().onReloadArticle(article, view);
    }

    @Override
    public void onArticleDeleted(Article article) {
    }

    @Override
    public void onArticleOpened(Article article) {
        if (flow() != null) flow().onArticleSelected(article);
    }

    @Override
    public void onArticleRead(Article article) {
        onArticleOpened(article);
    }

    @Override
    public void onArticleShared(Article article) {
    }

    @Override
    public void onArticleTagged(Article article, String url) {
        if (flow() != null) flow().onArticleLink(article, url);
    }

    @Override
    public void onDismiss() {
        if (flow() != null) flow().onCollapseArticle();
    }

    @Override
    public void onNewspaperSelected(NewspaperInfo newspaperInfo) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onReload() {
    }

    @Override
    public void onSectionSelected(HomeFeedSection homeFeedSection) {
        if (flow() != null) flow().onHomeFeedSectionSelected(homeFeedSection);
    }

    @Override
    public void setLoading(boolean loading) {
        if (flow() != null) flow().onLoadingChanged(loading);
    }

    @Override
    public void showPopupMenu(ActionMenu actionMenu, View view) {
    }
}
