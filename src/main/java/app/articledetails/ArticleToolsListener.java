/*
 * Routes the article tool block's button callbacks to the presenter. Each callback reads the
 * presenter's current article at click time, not the article that was bound when this listener was
 * created.
 */
package app.articledetails;

import android.view.View;

import app.issue.Article;
import app.share.ShareHelper;
import app.util.CollectionUtils;

import com.evsanor.pressreader.android.reading.seltanix.views.ArticleToolsBlock;

/**
 * Instance of {@link ArticleToolsBlock.ArticleToolsListener} for
 * {@link ArticleToolsBlock}. It responds to click events on individual
 * buttons.
 */
public final class ArticleToolsListener implements ArticleToolsBlock.ArticleToolsListener {
    public final ArticleDetailsPresenter presenter;

    public ArticleToolsListener(ArticleDetailsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onListenClicked() {
        Article article = presenter.getCurrentArticle();
        ArticleNavigator helper = presenter.helper;
        // The navigator field may be null; the click is then ignored.
        if (helper != null) {
            helper.openIssue(article);
        }
    }

    @Override
    public void onCommentClicked() {
        presenter.onArticleRemoved(presenter.getCurrentArticle());
    }

    @Override
    public void onReadClicked() {
        ShareHelper.bookmarkArticle(presenter.fragment.getActivity(),
                presenter.service,
                presenter.getCurrentArticle());
    }

    @Override
    public void onBookmarkClicked() {
        presenter.showArticleActions(presenter.getCurrentArticle());
    }

    @Override
    public void onBookmarkClick(View v) {
        // The view's float coordinates are rounded with CollectionUtils.roundToInt, and the view
        // itself is passed as the anchor.
        presenter.onArticleImageClick(presenter.getCurrentArticle(), CollectionUtils.roundToInt(v.getX()), CollectionUtils.roundToInt(v.getY()), v);
    }

}
