/*
 * Image pass for collection articles, run as a callable on the main thread by
 * CollectionFlowMapper. It walks the original result list, and for each ArticleItem whose article
 * has no geometry, it sets geometry to the owner's best image and starts a Glide preload of its
 * URL. Articles are changed in place, and the flow blocks are returned unchanged.
 */
package app.homefeed;

import app.di2.AppContainer;
import model.ArticleItem;
import items.ArticleResult;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.seltanix.scroll.PageSizeChooser;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.jvm.internal.Intrinsics;

public final class CollectionLayoutTask implements Callable {
    public final List result;
    public final CollectionFeed owner;
    public final List flowBlocks;

    public CollectionLayoutTask(List result, CollectionFeed owner, List flowBlocks) {
        this.result = result;
        this.owner = owner;
        this.flowBlocks = flowBlocks;
    }

    public final Object call() {
        List result = this.result;
        CollectionFeed owner = this.owner;
        List flowBlocks = this.flowBlocks;
        Intrinsics.checkNotNullParameter(result, "$result");
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Intrinsics.checkNotNullParameter(flowBlocks, "$flowBlocks");
        Iterator it = result.iterator();
        while (it.hasNext()) {
            ArticleResult articleResult = (ArticleResult) it.next();
            if (articleResult instanceof ArticleItem) {
                Article article = ((ArticleItem) articleResult).article;
                if (article.geometry == null) {
                    PageSizeChooser pageSizeChooser = owner.layoutManager;
                    // A null layoutManager throws UninitializedPropertyAccessException only when
                    // an item needing an image is reached; a list with no such item completes
                    // normally.
                    if (pageSizeChooser == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mLayoutManager");
                        throw null;
                    }
                    ArticleMedia chooseBestImage = pageSizeChooser.chooseBestImage(article);
                    if (chooseBestImage != null) {
                        article.geometry = chooseBestImage;
                        com.bumptech.glide.Glide.with(AppContainer.getInstance().context).load(chooseBestImage.getUrl()).preload();
                    }
                }
            }
        }
        return flowBlocks;
    }
}
