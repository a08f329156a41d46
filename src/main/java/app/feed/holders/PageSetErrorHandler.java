/*
 * Error callback for the newspaper lookup behind a bookmark page-set cell. It logs the throwable
 * and still binds the cell, with no name, no masthead and left-to-right reading, so a failed
 * lookup leaves a usable cell instead of an empty one. Its fields mirror those of the success-path
 * masthead consumer.
 */
package app.feed.holders;

import app.feed2.ArticleListener;
import app.seltanix.scroll.PageSizeChooser;
import pagesets.PageSetInfo;
import io.reactivex.functions.Consumer;
import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

public final class PageSetErrorHandler implements Consumer {
    public final BookmarkPageSetViewHolder owner;
    public final PageSetInfo pageSet;
    public final ArticleListener listener;
    public final PageSizeChooser layoutManager;

    public PageSetErrorHandler(BookmarkPageSetViewHolder owner, PageSetInfo pageSet, ArticleListener listener, PageSizeChooser layoutManager) {
        this.owner = owner;
        this.pageSet = pageSet;
        this.listener = listener;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void accept(Object it) {
        // The cast expects the Throwable that the error path delivers.
        Throwable throwable = (Throwable) it;
        Intrinsics.checkNotNullParameter(this.owner, "this$0");
        Intrinsics.checkNotNullParameter(this.listener, "$listener");
        Intrinsics.checkNotNullParameter(this.layoutManager, "$articlePreviewLayoutManager");
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Logger2.INSTANCE.logError(throwable);
        PageSetInfo pageSet = this.pageSet;
        Intrinsics.checkNotNullExpressionValue(pageSet, "pageSet");
        this.owner.bindPageSet(pageSet, null, null, false, this.listener, this.layoutManager);
    }
}
