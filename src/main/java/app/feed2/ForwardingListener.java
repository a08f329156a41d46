/*
 * Wraps another ArticleListener and passes each callback straight to it, adding only Kotlin-style
 * null checks on some parameters. Every override is final, so a subclass can add methods but
 * cannot change how events reach the delegate. The interface's default methods are overridden too,
 * so the delegate's own versions run instead of the defaults. For example, onArticleClick reaches
 * the delegate's onArticleClick rather than the default, which would call this object's
 * onArticleRead.
 */
package app.feed2;

import android.view.View;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;
import com.evsanor.pressreader.android.reading.seltanix.model.HomeFeedSection;

import app.articleactions.ActionMenu;
import comments.Comment;
import app.issue.Article;
import kotlin.jvm.internal.Intrinsics;

public class ForwardingListener implements ArticleListener {
    /**
     * Receives every callback and is never replaced. The constructor does not check it, so a null
     * delegate fails at the first callback.
     */
    public final ArticleListener delegate;

    public ForwardingListener(ArticleListener articleListener) {
        this.delegate = articleListener;
    }

    @Override
    public final void onNewspaperSelected(NewspaperInfo newspaperInfo) {
        // checkNotNullParameter throws before the delegate is reached; the string only labels the
        // error.
        Intrinsics.checkNotNullParameter(newspaperInfo, "newspaperInfo");
        this.delegate.onNewspaperSelected(newspaperInfo);
    }

    @Override
    public final void onArticleOpened(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.delegate.onArticleOpened(article);
    }

    @Override
    public final void onArticleAnchored(Article article, View view) {
        Intrinsics.checkNotNullParameter(article, "mArticle");
        this.delegate.onArticleAnchored(article, view);
    }

    @Override
    public final void setLoading(boolean loading) {
        this.delegate.setLoading(loading);
    }

    @Override
    public final void onArticleShared(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.delegate.onArticleShared(article);
    }

    @Override
    public final void onArticleRead(Article article) {
        Intrinsics.checkNotNullParameter(article, "article");
        this.delegate.onArticleRead(article);
    }

    /**
     * No check here, nor in onArticleTagged or onArticleActionChosen, so a null article is passed
     * through to the delegate.
     */
    @Override
    public final void onArticleDeleted(Article article) {
        this.delegate.onArticleDeleted(article);
    }

    @Override
    public final void onRefresh() {
        this.delegate.onRefresh();
    }

    @Override
    public final void onSectionSelected(HomeFeedSection homeFeedSection) {
        Intrinsics.checkNotNullParameter(homeFeedSection, "section");
        this.delegate.onSectionSelected(homeFeedSection);
    }

    @Override
    public final void onDismiss() {
        this.delegate.onDismiss();
    }

    @Override
    public final void onReload() {
        this.delegate.onReload();
    }

    @Override
    public final void onArticleTagged(Article article, String tag) {
        this.delegate.onArticleTagged(article, tag);
    }

    @Override
    public final void showPopupMenu(ActionMenu actionMenu, View view) {
        // Only the anchor view is checked; actionMenu may be null.
        Intrinsics.checkNotNullParameter(view, "anchor");
        this.delegate.showPopupMenu(actionMenu, view);
    }

    @Override
    public final void onArticleActionChosen(Article article, Comment comment) {
        this.delegate.onArticleActionChosen(article, comment);
    }

    @Override
    public final void onSearch() {
        this.delegate.onSearch();
    }

    @Override
    public final void onFeedOpened() {
        this.delegate.onFeedOpened();
    }

    @Override
    public final void onFeedClosed() {
        this.delegate.onFeedClosed();
    }

    @Override
    public final void onNavigateUp() {
        this.delegate.onNavigateUp();
    }

    @Override
    public final void onClose() {
        this.delegate.onClose();
    }

    @Override
    public final void onArticleClick(Article article) {
        // Forwarded as a click, so the delegate decides whether it becomes onArticleRead.
        this.delegate.onArticleClick(article);
    }
}
