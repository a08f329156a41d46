/*
 * Placeholder cell that FeedAdapter builds for view type 1004 from the empty_feed layout, showing
 * only that static layout. bind casts the item to BannerItem, so any other item type fails with
 * ClassCastException, then checks its arguments and binds nothing; bindData is empty.
 */
package feed.view;

import android.view.View;

import app.articledetails.ViewMode;

import com.evsanor.pressreader.android.core.Service;

import app.feed.holders.BaseCellHolder;

import app.home.adapter.Validators;

import app.feed.BannerItem;

import app.feed2.ArticleListener;

import loaders.ArticleLoader;

import items.ArticleResult;

import app.seltanix.scroll.PageSizeChooser;

public final class EmptyFeedHolder extends BaseCellHolder {
    public static final EmptyFeedHolderCompanion COMPANION = new EmptyFeedHolderCompanion();

    @Override
    public final void bind(Service service, ArticleResult item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        BannerItem banner = (BannerItem) item;
        Validators.requireArgs(listener, "listener", pageSizeChooser, "articlePreviewLayoutManager", mode, "mode");
    }

    public EmptyFeedHolder(View view) {
        super(view);
    }

    @Override
    public final void bindData() {}

    public static final class EmptyFeedHolderCompanion {}
}
