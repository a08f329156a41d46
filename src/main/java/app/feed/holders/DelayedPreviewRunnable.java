/*
 * Runnable that defers showing an article preview. It stores the holder, loader, layout chooser
 * and top image when it is created, and on run asks the holder to show the preview with them. The
 * holder and layout chooser are null-checked at run time; service and topImage are passed through
 * unchecked.
 */
package app.feed.holders;

import app.issue.ArticleMedia;
import app.seltanix.scroll.PageSizeChooser;
import loaders.ArticleLoader;

import kotlin.jvm.internal.Intrinsics;

public final class DelayedPreviewRunnable implements Runnable {
    public final ArticleHolderBase owner;
    public final ArticleLoader service;
    public final PageSizeChooser layoutManager;
    public final ArticleMedia topImage;

    public DelayedPreviewRunnable(ArticleHolderBase owner, ArticleLoader service, PageSizeChooser layoutManager, ArticleMedia topImage) {
        this.owner = owner;
        this.service = service;
        this.layoutManager = layoutManager;
        this.topImage = topImage;
    }

    @Override
    public void run() {
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(layoutManager, "$articlePreviewLayoutManager");
        owner.showPreview(service, layoutManager, topImage);
    }
}
