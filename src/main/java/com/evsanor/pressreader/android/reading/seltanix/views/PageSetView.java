/*
 * Shows a set of newspaper page images loaded with Glide. bindPages clears the view, then puts a
 * single page in a CardView, or several pages in a RecyclerView whose PageSetAdapter fills each
 * card on bind. Both paths go through createPageView, which builds the image URL from the current
 * service's image host, sizes the image to the page's aspect ratio capped at maxThumbHeight, can
 * overlay an issue label and attaches a PageClickListener. Without a connection or image host it
 * adds nothing and returns null.
 */
package com.evsanor.pressreader.android.reading.seltanix.views;

import app.ui.RecyclingAdapter;
import app.ui.ViewHolderBase;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.seltanix.scroll.PageSizeChooser;
import app.seltanix.scroll.PageClickListener;
import app.content.LegacyServiceUrlBuilder;
import app.core.PageUrlBuilder;
import app.core.NetworkUtils;
import app.feed.decor.SpacingDecoration;
import app.feed.decor.SpacingDecoration2;
import app.feed2.ArticleListener;
import services.ServiceLocator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.RecyclerViewEx;

import device.DeviceUtils;

import thumbnail.GlideConfig;

import pages.PageItem;

import androidx.core.view.ViewCompat;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class PageSetView extends FrameLayout {
    /**
     * 400 dp in pixels, computed once at class initialisation from the density at that moment; 800
     * px at density 2.0.
     */
    public static final int maxThumbHeight = (int) (400 * DeviceUtils.density);

    public final PageUrlBuilder imageUrlBuilder = new PageUrlBuilder();

    /**
     * Set by every bindPages call, even for an empty page list.
     */
    @Nullable
    public ArticleListener clickHandler;

    /**
     * Set only on the single-page path, and null there when createPageView could not build an
     * image.
     */
    @Nullable
    public ImageView singleImage;

    /**
     * Read when bindPages builds the multi-page list: true picks SpacingDecoration, false
     * SpacingDecoration2, so set it before binding.
     */
    public boolean outerPaddingNeeded = true;

    public PageSetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOuterPaddingNeeded(boolean outerPaddingNeeded) {
        this.outerPaddingNeeded = outerPaddingNeeded;
    }

    public final void bindPages(List<PageItem> pages, int maxHeight, boolean showDate, boolean showIssueInfo, ArticleListener clickSource, PageSizeChooser layoutMetrics) {
        // Removing all views first makes each call replace earlier content; an empty list leaves
        // the view blank.
        removeAllViews();

        this.clickHandler = clickSource;
        if (pages.isEmpty()) {
            return;
        }

        boolean singlePageSet = pages.size() == 1;

        ImageView pageView;
        if (singlePageSet) {
            CardView cardView = new CardView(getContext());
            final float cornerRadius = (int) (2 * DeviceUtils.density);
            cardView.setRadius(cornerRadius);
            // Compat padding reserves room inside the card for its shadow.
            cardView.setUseCompatPadding(true);

            addView(cardView);

            pageView = createPageView(pages.get(0), true, showIssueInfo, layoutMetrics, cardView);
            singleImage = pageView;
        } else {
            RecyclerView recyclerView = new RecyclerViewEx(getContext(), null);

            LinearLayoutManager layoutManager = new PageSetLayoutManager(getContext());
            // showDate reverses the item order and is also passed to the spacing decoration.
            layoutManager.setReverseLayout(showDate);

            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setAdapter(new PageSetAdapter(pages, layoutMetrics));

            RecyclerView.ItemDecoration spacingDecoration = outerPaddingNeeded ?
                    new SpacingDecoration(showDate, (int) (20 * DeviceUtils.density), pages)
                    :
                    new SpacingDecoration2(showDate, (int) (20 * DeviceUtils.density), pages);
            recyclerView.addItemDecoration(spacingDecoration);

            // List height is the smaller of maxHeight and maxThumbHeight plus 20 dp: at density
            // 2.0 with maxHeight 600 that is 600 + 40 = 640 px.
            int padding = Math.min(maxHeight, maxThumbHeight) + (int) (20 * DeviceUtils.density);
            addView(recyclerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, padding));
        }
    }

    @Nullable
    public final ImageView createPageView(final PageItem item, final boolean singlePageItem, boolean showIssueInfo, final PageSizeChooser layoutMetrics, final ViewGroup parent) {
        Service service = ServiceLocator.getCurrentService();
        String host = null;
        if (NetworkUtils.isOnline() && service != null) {
            host = LegacyServiceUrlBuilder.forService(service).getImageHost();
        }
        // Offline, without a current service, or with an empty host, no URL can be built, so
        // nothing is added to parent.
        if (TextUtils.isEmpty(host)) {
            return null;
        }

        int padding = 0;
        int width;
        ImageView imageView = new ImageView(getContext());

        int issueWidth = item.pageWidth;

        // A single page spans the layout's max width less the parent's horizontal padding and 30
        // dp; list pages use the item's thumbnail width.
        if (singlePageItem) {
            padding = (int) (30 * DeviceUtils.density);
            width = layoutMetrics.maxWidth - parent.getPaddingLeft() - parent.getPaddingRight() - padding;
        } else {
            width = item.thumbnailWidth;
        }

        float originalWidth = width;
        // Height keeps the page's aspect ratio at that width: width 300, pageWidth 1000 and page
        // height 1500 give 450, truncated to int.
        int originalHeight = (int) (originalWidth * 1.0F / issueWidth * item.getPageHeight());

        int adjustedWidth = width;
        int adjustedHeight = originalHeight;

        // Over the cap, height becomes maxThumbHeight; list pages shrink their width in proportion
        // (300 wide by 1000 high with an 800 cap gives 240), while a single page keeps its width
        // and relies on fitCenter.
        if (originalHeight > maxThumbHeight) {
            if (!singlePageItem) {
                adjustedWidth = (int) (maxThumbHeight * 1.0F / originalHeight * originalWidth);
            }
            adjustedHeight = maxThumbHeight;
        }

        // The URL carries the page's own width, so the requested image does not depend on the
        // display size computed above.
        PageUrlBuilder.UrlParameters urlBuilderInfo = new PageUrlBuilder.UrlParameters(
            item.issueId, Integer.valueOf(item.pageNumber),
            null,
            item.layerId, Integer.valueOf(item.resolution), null,
            Integer.valueOf(issueWidth), null,
            item.imageFormat
        );
        String url = imageUrlBuilder.build(host, urlBuilderInfo);

        RequestBuilder<Drawable> glideRequest = Glide.with(imageView.getContext()).load(url);

        // A single page is scaled to fit its view; list pages are loaded at the adjusted width and
        // height.
        if (singlePageItem) {
            glideRequest.apply(new RequestOptions().fitCenter());

        } else {
            glideRequest.apply(new RequestOptions().override(adjustedWidth, adjustedHeight));

        }

        glideRequest.into(imageView);
        parent.addView(imageView, new LinearLayout.LayoutParams(adjustedWidth, adjustedHeight));


        if (showIssueInfo) {
            final View issueInfo = LayoutInflater.from(imageView.getContext()).inflate(R.layout.page_set_bottom_label, null);
            ((TextView) issueInfo.findViewById(R.id.issue)).setText(item.issueTitle);

            ((TextView) issueInfo.findViewById(R.id.issue_date)).setText(item.issueDate);

            int height = (int) (40 * DeviceUtils.density);

            // The label spans the image width, is 40 dp tall and sits at the bottom of the card,
            // over the image.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adjustedWidth, height);
            layoutParams.gravity = Gravity.BOTTOM;

            parent.addView(issueInfo, layoutParams);
        }

        imageView.setOnClickListener(new PageClickListener(this, item));

        return imageView;
    }

    /**
     * Each bind empties the holder's card and builds a fresh image, showing the issue label only
     * on the first page.
     */
    public final class PageSetAdapter extends RecyclingAdapter {

        public List<PageItem> pages;
        public PageSizeChooser layoutMetrics;

        public PageSetAdapter(List<PageItem> pages, PageSizeChooser layoutMetrics) {
            this.pages = pages;
            this.layoutMetrics = layoutMetrics;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PageSetViewHolder pageViewHolder = (PageSetViewHolder) holder;
            pageViewHolder.card.removeAllViews();
            pageViewHolder.pageImage = createPageView(pages.get(position), false, position == 0, layoutMetrics, pageViewHolder.card);
        }

        @Override
        public int getItemCount() {
            return pages != null ? pages.size() : 0;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The card starts empty; onBindViewHolder fills it.
            CardView cardView = new CardView(getContext());
            return new PageSetViewHolder(cardView);
        }
    }

    /**
     * List cards use a 4 dp corner radius, twice the single card's 2 dp.
     */
    public final class PageSetViewHolder extends ViewHolderBase {
        public ImageView pageImage;
        public CardView card;

        public PageSetViewHolder(@NonNull View itemView) {
            super(itemView);
            card = (CardView) itemView;
            final float cornerRadius = (int) (4 * DeviceUtils.density);
            card.setRadius(cornerRadius);
        }

        /**
         * Hands the image from the last bind to GlideConfig.clear; there is none when the holder
         * was never bound or createPageView returned null.
         */
        @Override
        public void bindData() {
            if (pageImage != null) {
                GlideConfig.clear(getContext(), pageImage);
            }
        }
    }


}
