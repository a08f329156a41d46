package app.feed2;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.articleactions.ActionMenu;
import comments.Comment;
import app.issue.Article;

/**
 * Callbacks for article, section and newspaper actions and for loading state. ForwardingListener
 * relays each one unchanged to a delegate.
 */
public interface ArticleListener {
    void onArticleActionChosen(Article article, Comment comment);

    void onArticleAnchored(Article article, View view);

    void onArticleDeleted(Article article);

    void onArticleOpened(Article article);

    void onArticleRead(Article article);

    void onArticleShared(Article article);

    void onArticleTagged(Article article, String tag);

    void onDismiss();

    void onNewspaperSelected(NewspaperInfo newspaperInfo);

    void onRefresh();

    void onReload();

    void onSectionSelected(HomeFeedSection homeFeedSection);

    void setLoading(boolean loading);

    void showPopupMenu(ActionMenu actionMenu, View view);

    /** The screen's search entry was tapped (the home screens open the search screen). */
    default void onSearch() {
    }

    /** The feed came into view, or left it. */
    default void onFeedOpened() {
    }

    default void onFeedClosed() {
    }

    /** The screen's up button: the home screens scroll their feed back to the top. */
    default void onNavigateUp() {
    }

    /** The screen's close button. */
    default void onClose() {
    }

    /** A tap on an article cell or link: the article is opened for reading (onArticleRead). */
    default void onArticleClick(Article article) {
        onArticleRead(article);
    }
}
