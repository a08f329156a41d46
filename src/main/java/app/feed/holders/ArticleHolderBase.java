/*
 * Binds an ArticleItem to a cell: headline, excerpt, source, header, visibility of optional parts,
 * click listeners and the image. Binding fills the text views, then asks the PageSizeChooser for
 * the best image and, if one is shown, sizes the image view and posts a runnable that later loads
 * the picture with Glide. Behaviour is shaped by small overridable hooks (hasHeader,
 * hasNoBestImage, the layout-params chain, bindText), which subclasses replace. recycle clears the
 * item fields and cancels the Glide load.
 */
package app.feed.holders;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;

import app.articledetails.ViewMode;
import app.feed2.ArticleListener;
import app.issue.Article;
import app.issue.ArticleMedia;
import app.seltanix.scroll.PageSizeChooser;
import loaders.ArticleLoader;
import model.ArticleItem;

/**
 * Feed cell showing one article: a header line (R.id.header: the section, else the source), the
 * headline (R.id.title), text (R.id.text), source (R.id.source), an image (R.id.image inside
 * R.id.image_container) and optional divider, footer, action and bookmark views. Each view the
 * layout lacks is null and skipped. The cell names its views under several names (headline,
 * title ...); each name of a group is the same view.
 */
public class ArticleHolderBase extends BaseCellHolder<ArticleItem> {
    public final TextView headline;
    public final TextView headlineView;
    public final TextView title;
    public final TextView titleView;
    public final TextView excerptView;
    public final TextView summary;
    public final TextView summaryView;
    public final TextView bodyView;
    public final TextView body;
    public final TextView source;
    public final View imageContainer;
    public final View container;
    public final View thumbnail;
    public final ImageView imageView;
    public final View header;
    public final View headerView;
    public final View divider;
    public final View footer;
    public final View backgroundView;
    public final View actionView;
    public final View bookmarkContainer;
    public final ImageView bookmarkIcon;
    /**
     * Only the six-argument bind sets this; the five-argument bind leaves whatever value it had.
     */
    public Service service;
    public ArticleItem item;
    public ArticleItem articleItem;

    public ArticleHolderBase(View view) {
        super(view);
        // Chained assignment: all four names refer to the same view, or are all null.
        headline = headlineView = title = titleView = view.findViewById(R.id.title);
        excerptView = summary = summaryView = bodyView = body = view.findViewById(R.id.text);
        source = view.findViewById(R.id.source);
        imageContainer = container = thumbnail = view.findViewById(R.id.image_container);
        imageView = view.findViewById(R.id.image);
        header = headerView = view.findViewById(R.id.header);
        divider = view.findViewById(R.id.divider);
        footer = view.findViewById(R.id.footer);
        backgroundView = view.findViewById(R.id.background);
        actionView = view.findViewById(R.id.action);
        bookmarkContainer = view.findViewById(R.id.bookmark_container);
        bookmarkIcon = view.findViewById(R.id.bookmark);
    }

    @Override
    public void bindData() {
        // Binding data here only resets the holder; content arrives through bind.
        recycle();
    }

    @Override
    public void bind(Service service, ArticleItem item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        this.service = service;
        bind(item, listener, loader, pageSizeChooser, mode);
    }

    public void bind(ArticleItem item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        bindContent(item, listener, loader, pageSizeChooser, mode);
    }

    public void bindContent(ArticleItem item, ArticleListener listener, ArticleLoader loader, PageSizeChooser pageSizeChooser, ViewMode mode) {
        // Both fields always hold the same item.
        this.item = this.articleItem = item;
        Article article = item.article;
        if (headline != null) {
            // The headline prefers the article's title text block (getText(true)); when that block
            // is missing or its text is empty, the display title is used instead.
            String text = article.getText(true) != null ? article.getText(true).text : null;
            headline.setText(TextUtils.isEmpty(text) ? article.getDisplayTitle() : text);
        }
        if (summary != null) {
            setSummaryText(summary, article);
        }
        if (source != null) {
            source.setText(article.getSourceName());
        }
        if (header instanceof TextView) {
            // Only applies when the header view is a TextView: the section name is shown, falling
            // back to the source name.
            String section = article.getSectionName();
            ((TextView) header).setText(section != null ? section : article.getSourceName());
        }
        // The base class shows all three; subclasses turn parts off through the hooks.
        setVisible(header, hasHeader());
        setVisible(divider, hasDivider());
        setVisible(footer, hasFooter());
        // The whole cell opens the article; listener must be non-null or the tap throws.
        itemView.setOnClickListener(v -> listener.onArticleRead(article));
        if (actionView != null) {
            actionView.setOnClickListener(new ArticleActionClickListener(this, listener, null));
        }
        if (bookmarkContainer != null) {
            bookmarkContainer.setOnClickListener(v -> listener.onArticleAnchored(article, v));
        }
        ArticleMedia bestImage = pageSizeChooser.chooseBestImage(article);
        // The image is shown only if the chooser found media and the subclass does not veto it
        // through hasNoBestImage.
        boolean showImage = bestImage != null && !hasNoBestImage();
        // The container is toggled when present, otherwise the bare image view.
        setVisible(imageContainer != null ? imageContainer : imageView, showImage);
        if (showImage) {
            measure(loader, pageSizeChooser, bestImage);
        }
    }

    /**
     * Sizes the image for the best media, then loads it once the cell is laid out.
     */
    public void measure(ArticleLoader loader, PageSizeChooser pageSizeChooser, ArticleMedia bestImage) {
        View target = imageContainer != null ? imageContainer : imageView;
        // The layout params are computed from the chooser's maxWidth before the load is queued, so
        // the image has its size when the load starts.
        ViewGroup.LayoutParams params = getImageLayoutParams(pageSizeChooser.maxWidth, bestImage);
        if (target != null && params != null) {
            target.setLayoutParams(params);
        }
        // Posting defers the load past this bind; the runnable receives this holder, the loader,
        // the chooser and the chosen media.
        itemView.post(new DelayedPreviewRunnable(this, loader, pageSizeChooser, bestImage));
    }

    public void showPreview(ArticleLoader loader, PageSizeChooser pageSizeChooser, ArticleMedia bestImage) {
        // With no media or no URL nothing is loaded and any earlier click listener on the image is
        // left in place.
        String url = bestImage == null ? null : bestImage.getUrl();
        if (imageView != null && url != null) {
            Glide.with(imageView).load(url).into(imageView);
            imageView.setOnClickListener(new TopImageClickListener(bestImage, imageView, this));
        }
    }

    /**
     * Each level of this chain only delegates to the next; a subclass may override any one of them
     * to change the size.
     */
    public ViewGroup.LayoutParams getImageLayoutParams(int width, ArticleMedia bestImage) {
        return createImageLayoutParams(width, bestImage);
    }

    public ViewGroup.LayoutParams createImageLayoutParams(int width, ArticleMedia bestImage) {
        return layoutParamsFor(width, bestImage);
    }

    public ViewGroup.LayoutParams layoutParamsFor(int width, ArticleMedia bestImage) {
        return createLayoutParams(width, bestImage);
    }

    /**
     * The image keeps the layout's size.
     */
    public ViewGroup.LayoutParams createLayoutParams(int width, ArticleMedia bestImage) {
        View target = imageContainer != null ? imageContainer : imageView;
        // In the base class this returns the view's own params, so measure reassigns the same
        // object; it returns null when neither view exists, and measure then skips
        // setLayoutParams.
        return target != null ? target.getLayoutParams() : null;
    }

    public void bindText(TextView view, Article article) {
        // The excerpt is the text; setSummaryText and bindBody both route here, so overriding this
        // changes both.
        view.setText(article.getExcerpt());
    }

    public void setSummaryText(TextView view, Article article) {
        bindText(view, article);
    }

    public void bindBody(TextView view, Article article) {
        bindText(view, article);
    }

    /**
     * Defaults for the hooks: images allowed, not large, swipeable, not pinned, header, footer and
     * divider shown.
     */
    public boolean hasNoBestImage() {
        return false;
    }

    public boolean isLarge() {
        return false;
    }

    public boolean isSwipeable() {
        return true;
    }

    public boolean isPinned() {
        return false;
    }

    public boolean hasHeader() {
        return true;
    }

    public boolean hasFooter() {
        return true;
    }

    public boolean hasDivider() {
        return true;
    }

    /**
     * Called when the cell is recycled: drops the item and the image.
     */
    public void recycle() {
        // recycle, onRecycle and unbind form one chain; overriding any level can add cleanup.
        onRecycle();
    }

    public void onRecycle() {
        unbind();
    }

    public void unbind() {
        // Both alias fields are cleared together so neither keeps the old item alive.
        item = articleItem = null;
        if (imageView != null) {
            // The application's request manager clears any request; the activity's is gone once it is destroyed.
            Glide.with(imageView.getContext().getApplicationContext()).clear(imageView);
        }
    }

    /**
     * Skips views the layout does not have.
     */
    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The bounds of one layout pass; a listener compares them to skip passes that changed nothing.
     */
    public static final class LayoutBounds {
        /**
         * Holds the new and old edges of one layout pass.
         */
        public final int left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom;

        /**
         * All edges zero, an empty starting value.
         */
        public LayoutBounds() {
            this(0, 0, 0, 0, 0, 0, 0, 0);
        }

        public LayoutBounds(int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.oldLeft = oldLeft;
            this.oldTop = oldTop;
            this.oldRight = oldRight;
            this.oldBottom = oldBottom;
        }

        @Override
        public boolean equals(Object other) {
            if (!(other instanceof LayoutBounds)) {
                return false;
            }
            LayoutBounds o = (LayoutBounds) other;
            return left == o.left && top == o.top && right == o.right && bottom == o.bottom
                    && oldLeft == o.oldLeft && oldTop == o.oldTop && oldRight == o.oldRight && oldBottom == o.oldBottom;
        }

        @Override
        public int hashCode() {
            // Folds the eight fields with multiplier 31; overflow wraps silently, and equal bounds
            // always give equal hashes, matching equals; all zeros give 0.
            return ((((((left * 31 + top) * 31 + right) * 31 + bottom) * 31 + oldLeft) * 31 + oldTop) * 31 + oldRight) * 31 + oldBottom;
        }
    }
}
