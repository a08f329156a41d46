package app.listeners;

import app.issue.Article;
import comments.Comment;

/**
 * The listener a flow router screen (FlowRouterFragment.setArticleListener) reports to: a comment
 * the reader posts from an article of the flow (sent only when online), the end of an article's
 * loading and the collection state of an opened article. Category and similar-article screens
 * handle only the comment.
 */
public interface OnCommentListener {
    void onComment(Article article, Comment comment);

    default void stopLoading() {
    }

    default void onStateChanged(Article article, boolean openGlobalCollections, boolean openCurrentCollection) {
    }
}
