/*
 * Article cell that shows either the article's image or its text description, chosen by whether
 * the article has image geometry. bind lets ArticleHolderBase bind the shared parts and then flips
 * the two views' visibility. createImageLayoutParams sizes the image container to the cell's inner
 * width at a 3:2 ratio, and hasNoBestImage reports the same no-geometry test, safe against nulls.
 * recycle is overridden to do nothing.
 */
package feed.view;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.articledetails.ViewMode;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.feed.holders.ArticleHolderBase;

import app.home.adapter.Validators;

import app.issue.Article;
import app.issue.ArticleMedia;

import kotlin.jvm.internal.Intrinsics;

import app.feed2.ArticleListener;

import loaders.ArticleLoader;

import model.ArticleItem;

import app.seltanix.scroll.PageSizeChooser;

public final class ArticlePreviewHolder extends ArticleHolderBase {
    public static final ArticlePreviewHolderCompanion COMPANION = new ArticlePreviewHolderCompanion();
    /**
     * Looked up once at construction; it is null when the layout has no description_ontop view,
     * and bind allows for that.
     */
    public TextView descriptionView;

    public ArticlePreviewHolder(View view) {
        super(view);
        descriptionView = (TextView) view.findViewById(R.id.description_ontop);
    }

    @Override
    public final void bind(Service service, ArticleItem item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        Validators.requireArgs(listener, "listener", pageSizeChooser, "articlePreviewLayoutManager", mode, "mode");
        super.bind(service, item, listener, loader, pageSizeChooser, mode);
        // Unlike hasNoBestImage, this reads item.article directly, so bind needs a non-null item
        // that has an article.
        ArticleMedia geometry = item.article.geometry;
        int visible = View.VISIBLE;
        int noImage;
        if (geometry == null) {
            noImage = 1;
        } else {
            noImage = 0;
        }
        // The image is shown when there is one, the description otherwise
        View imageContainer = this.imageContainer;
        if (imageContainer != null) {
            // noImage ^ 1 is 1 exactly when geometry exists. With geometry the image is VISIBLE
            // and the description GONE; without it the image is GONE and the description VISIBLE.
            imageContainer.setVisibility((noImage ^ 1) != 0 ? View.VISIBLE : View.GONE);
        }
        View view = descriptionView;
        if (view != null) {
            view.setVisibility(noImage == 0 ? View.GONE : visible);
        }
    }

    @Override
    public final ViewGroup.LayoutParams createImageLayoutParams(int position, ArticleMedia bestImage) {
        Intrinsics.checkNotNullParameter(bestImage, "bestImage");
        // Example: width 1080 with 24px padding on each side gives 1032 wide and 1032 * 2 / 3 =
        // 688 high, with the division truncating.
        int width = itemView.getWidth() - itemView.getPaddingLeft() - itemView.getPaddingRight();
        View imageContainer = this.imageContainer;
        ViewGroup.LayoutParams layoutParams;
        if (imageContainer != null) {
            // The container's own params object is edited in place when it has one; a new
            // WRAP_CONTENT pair is used only when there is none.
            layoutParams = imageContainer.getLayoutParams();
        } else {
            layoutParams = null;
        }
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = width;
        layoutParams.height = width * 2 / 3;
        return layoutParams;
    }

    @Override
    public final boolean hasNoBestImage() {
        ArticleItem item = this.item;
        Article article;
        ArticleMedia geometry;
        // Any missing link, whether no item, no article or no geometry, counts as no image.
        if (item != null && (article = item.article) != null) {
            geometry = article.geometry;
        } else {
            geometry = null;
        }
        return geometry == null;
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public final void recycle() {}

    public static final class ArticlePreviewHolderCompanion {}
}
