/*
 * Shows an issue as two linked lists: a horizontal strip of page thumbnails (pageView) and a list
 * of sections (sectionView), which is horizontal on tablets and vertical on phones. scrollTarget
 * records which list leads. When pageView leads, page scrolls drive the section list through
 * syncSectionScroll. When sectionView leads, section scrolls drive the page strip through
 * syncSectionToPages. Both directions use the same width-to-height ratio. setDocument fills the
 * controller's section groups, spreads and ranges and then installs both adapters. setShown and
 * showSections open the slider, rebind the adapters and resynchronise the scrolling.
 * onDetachedFromWindow stops the controller's tasks and releases its archive and loader.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import accounts.RouterClickListener;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ralraro.PageSliderRunnable;
import app.ixdadex.ClickHandler;
import app.callbacks3.UiRefreshRunnable;
import app.callbacks3.ViewTaskRunnable;
import app.di2.AppContainer;
import app.download.Issue;
import app.issue.IssuePage;
import app.pageslider.adapter.NoOpClickListener;
import app.pageslider.adapter.PageSection;
import app.pageslider.adapter.PageSliderAdapter;
import app.pageslider.adapter.PageSliderItem;
import app.pageslider.adapter.PageThumbnailHolder;
import app.pageslider.adapter.PageViewHolder;
import app.pageslider.adapter.SectionAdapter;
import app.pageslider.adapter.SliderTouchListener;
import app.pageslider.adapter.ViewClickListener;
import app.ui.ComponentCallbacksAdapter;

import com.evsanor.kioskoymas.android.hc.R;

import device.DeviceUtils;

import ep.odyssey.PdfDocument;

import files.FileUtils;

import loaders.ArticleLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ui.transitions.FragmentFactory;

public class PageSliderView extends RelativeLayout
{
    public static final int UNSET_INDEX = 0;

    /**
     * Created first in the constructor and handed to both adapters in setDocument; it holds the
     * document, the loading task queues, the image cache and the open archive.
     */
    public final PageSliderViewController controller;

    /**
     * onVisibilityChanged is called from setShown. onPageChanged is called only through
     * scheduleScrollTo, 200 ms after a page or section click.
     */
    public interface PageSliderListener
    {
        void onVisibilityChanged(boolean isShown);
        void onPageChanged(int newPage);
    }

    public final RecyclerView pageView;
    public final RecyclerView sectionView;
    public TextView sectionLabel;

    /**
     * Built with no looper argument, so it posts to the looper of the thread that constructs the
     * view.
     */
    public Handler handler = new Handler();
    /**
     * Either list, or null. Only the list stored here may push its scroll position onto the other.
     * Null, as set by refreshAdapters with cleanScroll, stops syncing in both directions.
     */
    public View scrollTarget;

    public PageSliderListener listener;
    /**
     * Holder whose page titles were hidden by setHighlightedPage. It is weak so that a recycled or
     * discarded holder is not kept alive; the next call restores its alphas if it still exists.
     */
    public WeakReference<PageViewHolder> highlightedHolder;
    /**
     * Set in onDetachedFromWindow; after that, setShown only closes the slider.
     */
    public volatile boolean destroyed;

    /**
     * Read once from the server config. When it is false, the thumbnail strip's parent is hidden
     * and getPagesHeight leaves out the thumbnail height.
     */
    public final boolean showPageStrip;
    public final int stripPadding;

    /**
     * The constructor wires everything through layout ids, so the inflated layout must contain
     * pageViewParent and pageView. It must also contain either sectionView with its prev/next
     * buttons (tablet) or sectionViewPhone (phone). The back and hide buttons are optional.
     */
    public PageSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        controller = new PageSliderViewController(this);

        showPageStrip = AppContainer.getInstance().getServerConfig().pageStripEnabled;

        // getLayout() runs inside the constructor, so an override must not read subclass fields,
        // which are not yet assigned at this point.
        LayoutInflater.from(context).inflate(getLayout(), this);
        this.setOnClickListener(NoOpClickListener.PAGE_SLIDER);

        ImageView ivBack = findViewById(R.id.back);
        ImageView ivHide = findViewById(R.id.hide_page_slider);

        if (ivBack != null) {
            ivBack.setVisibility(isTablet() ? VISIBLE : GONE);
            ivBack.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ivBack.setOnClickListener(new RouterClickListener(this, 3));
        }
        if (ivHide != null) {
            ivHide.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            ivHide.setOnClickListener(new ClickHandler(this, 1));
        }

        setFocusable(true);

        // 5 dp converted to pixels; for example, density 2 gives 10 px. It separates the section
        // label from a neighbouring section's page in updateSectionLabel.
        stripPadding = (int) (5 * DeviceUtils.density);
        sectionLabel = findViewById(R.id.txtSection);

        // Tablets get a horizontal section list stepped by the prev/next buttons. Phones get a
        // vertical list padded so that its first and last rows can reach the middle of the list.
        if (isTablet()) {
            View sectionViewParent = findViewById(R.id.sectionViewParent);
            if (sectionViewParent != null) {
                sectionViewParent.setVisibility(VISIBLE);
            }
            sectionView = findViewById(R.id.sectionView);
            sectionView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            findViewById(R.id.btnSectionPrev).setOnClickListener(new app.home3.ClickHandler(this, 2));
            findViewById(R.id.btnSectionNext).setOnClickListener(new ViewClickListener(this, 0));
        } else {
            sectionView = findViewById(R.id.sectionViewPhone);
            sectionView.setVisibility(VISIBLE);
            sectionView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            sectionView.addItemDecoration(new RecyclerView.ItemDecoration() {

                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
                    int position = layoutParams.getViewLayoutPosition();
                    // The first row gets a top offset of half the list height minus 44 dp, and the
                    // last row gets a bottom offset of half the list height. For example, height
                    // 800 px at density 2 gives 400 − 88 = 312 px on top and 400 px at the bottom.
                    // Before measuring, the height is 0, so the top offset comes out as −88 px.
                    outRect.set(0, position == 0 ? (int) (sectionView.getMeasuredHeight() / 2f - (int) (44 * DeviceUtils.density)) : 0, 0, position == sectionView.getAdapter().getItemCount() - 1 ? (int) (sectionView.getMeasuredHeight() / 2f) : 0);
                }
            });
        }

        View pagesViewParent = findViewById(R.id.pageViewParent);

        // The height is applied even when the strip is hidden next, so the container keeps the 50
        // dp base row.
        pagesViewParent.getLayoutParams().height = getPagesHeight();

        if (!showPageStrip) {
            pagesViewParent.setVisibility(GONE);
        }

        pageView = findViewById(R.id.pageView);
        pageView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        pageView.addItemDecoration(createItemDecoration());
        // Every scroll of the page strip calls syncSectionScroll. That call moves the section list
        // only while pageView is the scrollTarget, but it always refreshes the section label.
        pageView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncSectionScroll();
            }
        });
        pageView.setOnTouchListener(new SliderTouchListener(this));

        // Section scrolls move the page strip only while sectionView is the scrollTarget. The
        // scroll effect on the visible section rows is refreshed every time, on phones only.
        sectionView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                syncSectionToPages(PageSliderView.this);
                updateVisibleSectionItems();
            }
        });
        sectionView.setOnTouchListener(new SliderTouchListener(this));
    }

    /**
     * Overridable hooks: the layout, the device-class check and the page strip decoration.
     */
    public int getLayout() {
        return R.layout.page_slider;
    }

    public boolean isTablet() {
        return DeviceUtils.isTablet();
    }

    public RecyclerView.ItemDecoration createItemDecoration() {
        return new PageItemDecoration();
    }

    /**
     * Maps the section list's scroll onto the page strip. The ratio is the strip's scrollable
     * width over the section content size, and the section scroll is multiplied by it. Item widths
     * are then summed until one reaches that offset. Example: totalWidth 5000, pages width 1000
     * and section size 2000 give a ratio of 2. A section scroll of 300 gives 600; with 400 px
     * items, item 1 is the first to end at or past 600 (at 800). So item 1 is placed at 400 − 600
     * = −200.
     */
    public static void syncSectionToPages(PageSliderView view) {
        if (view.sectionView != view.scrollTarget || !view.hasContent()) {
            return;
        }

        PageSliderAdapter pageSliderAdapter = (PageSliderAdapter) view.pageView.getAdapter();
        float sectionPageRatio = (pageSliderAdapter.totalWidth - view.getPagesWidth()) * 1.0f / view.getSectionContentSize();

        int newPos = 0;
        int pixelCoord = 0;
        int absPageOffset = (int) (view.getSectionScroll() * sectionPageRatio);
        // If no item reaches the offset, the strip is not scrolled, but the runnable below is
        // still posted.
        while (newPos < pageSliderAdapter.getItemCount()) {
            int toPos = pixelCoord + pageSliderAdapter.getPageItem(newPos).getWidth();
            if (toPos >= Math.abs(absPageOffset)) {
                ((LinearLayoutManager) view.pageView.getLayoutManager()).scrollToPositionWithOffset(newPos, pixelCoord - absPageOffset);
                break;
            } else {
                pixelCoord = toPos;
                newPos++;
            }
        }

        view.post(new PageSliderRunnable(view));
    }

    /**
     * Rebuilds the strip's absolute scroll from the first visible item: the widths of all earlier
     * items plus how far that item has slid off the left edge. Without scrolling, item 0 sits at
     * its gap, so the result is 0. With gap 40 and a 100 px scroll, item 0's left is −60, and 60 +
     * 40 = 100. With a 30 px scroll, its left is 10, and |10 − 40| = 30. No visible item gives 0.
     */
    private int getPageViewScrollX() {
        if (!hasContent()) {
            return 0;
        }

        PageSliderAdapter pageSliderAdapter = (PageSliderAdapter) pageView.getAdapter();

        LinearLayoutManager layoutManager = (LinearLayoutManager) pageView.getLayoutManager();
        int from = layoutManager.findFirstVisibleItemPosition();

        int pageOffset = 0;
        for (int i = 0; i < from; i++) {
            pageOffset += pageSliderAdapter.getPageItem(i).getWidth();
        }
        if (from >= 0 && pageView.findViewHolderForAdapterPosition(from) != null) {
            pageOffset += Math.abs(pageView.findViewHolderForAdapterPosition(from).itemView.getLeft());
            if (from == 0) {
                if (pageView.findViewHolderForAdapterPosition(from).itemView.getLeft() >= 0) {
                    pageOffset = Math.abs(pageView.findViewHolderForAdapterPosition(from).itemView.getLeft() - pageSliderAdapter.getPageItem(0).gapWidth);
                } else {
                    pageOffset += pageSliderAdapter.getPageItem(0).gapWidth;
                }
            }
        }
        return Math.max(0, pageOffset);
    }

    /**
     * Before layout, the strip's width is 0, so the screen width is used instead to keep the sync
     * ratios finite.
     */
    private int getPagesWidth() {
        int width = pageView.getWidth();

        if (width <= 0) {
            width = DeviceUtils.getScreenSize(getContext()).x;
        }

        return width;
    }

    /**
     * Gives the scrollable extent of the section list: totalHeight as is for the vertical list, or
     * totalHeight minus the list's width for the horizontal one. Example: 3000 − 1200 = 1800. When
     * that is not positive (1000 − 1200), the full 1000 is used.
     */
    private int getSectionContentSize() {
        SectionAdapter adapter = (SectionAdapter) sectionView.getAdapter();
        int h = adapter.totalHeight;

        LinearLayoutManager layoutManager = (LinearLayoutManager) sectionView.getLayoutManager();
        boolean isHorizontal = layoutManager.getOrientation() == RecyclerView.HORIZONTAL;
        if (isHorizontal) {
            h -= sectionView.getWidth();
        }

        if (h <= 0) {
            h = adapter.totalHeight;
        }

        return h;
    }

    /**
     * Estimates how far the section content has scrolled by walking the sections in order.
     * Sections without a bound holder add their full measured height. Horizontally, sections lying
     * wholly left of 0 add their size, and the first one that reaches 0 adds how far it is cut
     * off, and the walk stops there.
     */
    private int getSectionScroll() {
        if (!hasContent()) {
            return 0;
        }

        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        LinearLayoutManager layoutManager = (LinearLayoutManager) sectionView.getLayoutManager();
        int sectionStripWidth = (int) (20 * DeviceUtils.density);
        float centerY = sectionView.getMeasuredHeight() / 2f;

        float s = 0;
        for (int i = 0; i < sectionAdapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = sectionView.findViewHolderForLayoutPosition(i);
            if (holder == null) {
                s += sectionAdapter.getSection(i).measuredHeight;
                continue;
            }

            if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                s += holder.itemView.getRight() <= 0  ? sectionAdapter.getSection(i).measuredHeight : Math.abs(holder.itemView.getLeft());
                if (holder.itemView.getRight() >= 0) {
                    break;
                }
            } else {
                // Vertically, the reference is the list's centre line. Each on-screen section is
                // compared with a window of its own height that ends at the centre. The walk stops
                // once a section reaches the centre.
                if (holder.itemView.getTop() >= centerY) {
                    break;
                }

                RectF sectionRect = new RectF(0, holder.itemView.getTop(), sectionStripWidth, holder.itemView.getBottom());
                RectF visRect = new RectF(0, centerY - sectionAdapter.getSection(i).measuredHeight, sectionStripWidth, centerY);

                // RectF.intersect replaces sectionRect with the overlap when they meet, so the
                // comparison below uses the overlap's top. Example: height 200, centre 400,
                // section 300..500 against window 200..400 gives an overlap of 300..400. Its top
                // 300 is below 200, so 100 is added. For a section at 100..300, the overlap is
                // 200..300 with top equal to 200, so 200 − 100 = 100 is added.
                if (sectionRect.intersect(visRect)) {
                    //we have collision
                    RectF collisionRect = new RectF(0, Math.max(sectionRect.top, visRect.top), sectionStripWidth, Math.min(sectionRect.bottom, visRect.bottom));
                    s += (sectionRect.top > visRect.top || i == sectionAdapter.getItemCount() - 1) ? collisionRect.height() : sectionAdapter.getSection(i).measuredHeight - collisionRect.height();
                } else {
                    s += sectionAdapter.getSection(i).measuredHeight;
                }
                if (holder.itemView.getBottom() >= centerY) {
                    break;
                }
            }
        }
        return Math.max(0, (int) s);
    }

    /**
     * Registered on the context while the view is attached. A configuration change re-measures the
     * sections only when there is content and the slider is open. Low-memory signals always empty
     * the thumbnail cache, holding the cache's monitor while doing so.
     */
    public final ComponentCallbacksAdapter configCallbacks = new PageSliderConfigCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
            if (hasContent()) {
                if (!controller.isOpen) {
                    return;
                }

                SectionAdapter adapter = ((SectionAdapter) sectionView.getAdapter());
                adapter.measureSections();
                adapter.notifyDataSetChanged();

                // Here this is the callbacks object, not the view; the view is reachable through
                // its slider field.
                postDelayed(new UiRefreshRunnable(this, 2), 200);
            }
        }

        @Override
        public void onTrimMemory(int level) {
            PageSliderController sliderController = controller;
            synchronized (sliderController.imageCache) {
                sliderController.imageCache.evictAll();
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        getContext().registerComponentCallbacks(configCallbacks);
        super.onAttachedToWindow();
    }

    /**
     * stopped is set first so that a grouping loop in setDocument stops early. Clearing both
     * adapters makes hasContent false, which turns the sync, label and refresh methods into
     * no-ops. destroyed then keeps setShown from reopening the slider.
     */
    @Override
    public void onDetachedFromWindow() {
        getContext().unregisterComponentCallbacks(configCallbacks);
        PageSliderController sliderController = controller;
        sliderController.stopped = true;
        sliderController.pageTasks.cancelAll();
        sliderController.sectionTasks.cancelAll();
        FileUtils.close(sliderController.zipFile);
        sliderController.zipFile = null;
        ArticleLoader loader = sliderController.articleLoader;
        if (loader != null) {
            loader.release();
        }
        sliderController.articleLoader = null;
        scrollTarget = null;

        sectionView.setAdapter(null);
        pageView.setAdapter(null);

        highlightedHolder = null;
        destroyed = true;
        listener = null;
        super.onDetachedFromWindow();
    }

    /**
     * A null current page blocks only opening, because && binds tighter than ||. When any guard
     * fails, the slider is marked closed and pending page loads are cancelled, but neither the
     * listener nor the view's visibility changes.
     */
    public void setShown(boolean shown) {
        if (!hasContent() || shown && getCurrentPage() == null || destroyed || controller.document == null) {
            controller.isOpen = false;
            controller.pageTasks.cancelAll();
            if (controller.isOpen) {
                controller.loadVisiblePages();
            }
            return;
        }
        // Page loads are always cancelled and restarted only when opening, so a closed slider
        // keeps no thumbnail work queued.
        controller.isOpen = shown;
        controller.pageTasks.cancelAll();
        if (controller.isOpen) {
            controller.loadVisiblePages();
        }

        if (listener != null) {
            listener.onVisibilityChanged(shown);
        }

        if (shown) {
            showSections();
        }
        setVisibility(shown ?  View.VISIBLE : View.GONE);
    }

    /**
     * Re-measures non-empty sections, makes the page strip lead and passes null to
     * controller.setCurrentPage. It then rebinds both adapters. The section sync runs 100 ms later
     * through resetSectionScroll, which sets pageView as the leader again. The phone scroll
     * effects are refreshed on the next message loop pass.
     */
    public final void showSections() {
        RecyclerView.Adapter adapter = sectionView.getAdapter();
        if (adapter != null && adapter.getItemCount() > 0) {
            ((SectionAdapter) adapter).measureSections();
        }
        scrollTarget = pageView;
        controller.setCurrentPage(null);

        updateSectionLabel();

        refreshAdapters(false, true);

        postDelayed(this::resetSectionScroll, 100);
        post(this::updateVisibleSectionItems);
    }

    /**
     * Steps the section list one item past the completely visible range: before the first such
     * item, or after the last. When no item is completely visible, nothing moves.
     */
    public void scrollSectionBy(boolean previous) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) sectionView.getLayoutManager();
        int start = layoutManager.findFirstCompletelyVisibleItemPosition();
        int end = layoutManager.findLastCompletelyVisibleItemPosition();

        if (start != RecyclerView.NO_POSITION && end != RecyclerView.NO_POSITION) {
            if (previous) {
                layoutManager.scrollToPosition(start - 1);
            } else {
                layoutManager.scrollToPosition(end + 1);
            }
        }
    }

    public void resetSectionScroll() {
        scrollTarget = pageView;
        syncSectionScroll();
    }

    /**
     * The inverse of syncSectionToPages, using the same ratio. The strip's scroll is divided by
     * the ratio, and the section list is placed so that item 0 sits that many pixels before its
     * start. Example: ratio 2 and a strip scroll of 600 put item 0 at −300.
     */
    public final void syncSectionScroll() {
        if (pageView == scrollTarget) {
            if (!hasContent()) {
                return;
            }
            PageSliderAdapter pageSliderAdapter = (PageSliderAdapter) pageView.getAdapter();

            float pageSectionRatio = (pageSliderAdapter.totalWidth - getPagesWidth()) * 1.0f / getSectionContentSize();
            int pageOffset = (int) (getPageViewScrollX() / pageSectionRatio);
            ((LinearLayoutManager) sectionView.getLayoutManager()).scrollToPositionWithOffset(0, -pageOffset);
        }

        updateSectionLabel();
    }

    /**
     * The listener is read when the runnable runs, 200 ms later, so a listener cleared on detach
     * in between is not called.
     */
    public final void scheduleScrollTo(int pageNumber) {
        Runnable runnable = () -> { if (listener != null) listener.onPageChanged(pageNumber); };
        handler.postDelayed(runnable, 200);
    }

    /**
     * Tablet only. The label follows the section of the page on the left edge of the strip, or on
     * the right edge when document.isSpecialIssue(). It is placed over that page and pushed aside
     * by the next differing section so that the two never overlap.
     */
    public final void updateSectionLabel() {
        if (!isTablet()) {
            return;
        }

        setHighlightedPage(null, null);

        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        PageSliderAdapter pageSliderAdapter = (PageSliderAdapter) pageView.getAdapter();

        if (sectionAdapter == null || pageSliderAdapter == null) {
            return;
        }

        IssuePage frontPage = null;
        int sectionTextX;

        LinearLayoutManager layoutManager = (LinearLayoutManager) pageView.getLayoutManager();
        Issue document = controller.document;
        int offset = (int) (15 * DeviceUtils.density);
        // Special issues anchor on the last visible item, other issues on the first.
        int pageId = document.isSpecialIssue() ? layoutManager.findLastVisibleItemPosition() : layoutManager.findFirstVisibleItemPosition();
        if (pageId == RecyclerView.NO_POSITION) {
            return;
        }
        PageViewHolder rightHolder = (PageViewHolder) pageView.findViewHolderForAdapterPosition(pageId);
        if (rightHolder == null) {
            return;
        }
        PageSliderItem pageItem = pageSliderAdapter.getPageItem(pageId);
        PageSliderPageView visiblePage = rightHolder.pageLeft;

        // For special issues, the right page is used once the item's right edge lies within the
        // strip width plus that page's width and offset.
        if (document.isSpecialIssue()) {
            if (rightHolder.pageRight.page != null) {
                int rightCoord = rightHolder.itemView.getRight();
                int width = pageView.getMeasuredWidth() + rightHolder.pageRight.getImageWidth() + offset;
                if (rightCoord <= width) {
                    visiblePage = rightHolder.pageRight;
                }
            }
        } else {
            // For other issues, the right page is used once the item has slid left past its left
            // page plus offset. Example: leftWidth 300, offset 30, item left −350 < −330.
            if (rightHolder.pageRight.page != null) {
                int left = rightHolder.itemView.getLeft();
                int leftWidth = -(pageItem.leftWidth + offset);
                if (left < leftWidth) {
                    visiblePage = rightHolder.pageRight;
                }
            }
        }

        frontPage = visiblePage.page;

        setHighlightedPage(rightHolder, frontPage);
        // Text and width are reset only when the section changes. The max width is the width the
        // section takes in its first item: both pages when they share the section, otherwise the
        // one page in it. measure(0, 0) measures unspecified, giving the label its natural width.
        if (!sectionLabel.getText().equals(frontPage.section)) {
            PageViewHolder.setTextWithDirection(frontPage, sectionLabel);
            int index = pageSliderAdapter.indexOfPage(controller.findSection(frontPage).page);
            if (index != RecyclerView.NO_POSITION) {
                PageSliderItem item = pageSliderAdapter.getPageItem(index);

                if (item.leftPage != null && item.rightPage != null && item.leftPage.section.equals(item.rightPage.section)) {
                    sectionLabel.setMaxWidth(item.leftWidth + item.rightWidth);
                } else if (item.leftPage != null && item.leftPage.section.equals(frontPage.section)) {
                    sectionLabel.setMaxWidth(item.leftWidth);
                } else if (item.rightPage != null && item.rightPage.section.equals(frontPage.section)) {
                    sectionLabel.setMaxWidth(item.rightWidth);
                }
            }
            sectionLabel.measure(0, 0);
        }

        int pageWidth = getPagesWidth();
        // Special issues right-align the label to the item, but never past the strip's right edge.
        // A previous spread in the same section pins the label to that edge.
        if (document.isSpecialIssue()) {
            int right = rightHolder.itemView.getRight() - sectionLabel.getMeasuredWidth() - offset;
            sectionTextX = Math.min(pageWidth - sectionLabel.getMeasuredWidth(), right);

            if (frontPage.getPreviousSpread() != null && frontPage.getPreviousSpread().section.equals(frontPage.section)) {
                sectionTextX = pageWidth - sectionLabel.getMeasuredWidth();
            }
        } else {
            // Other issues start the label at the visible page's left edge, clamped to 0. A
            // following spread in the same section pins it to 0.
            int itemStart = rightHolder.itemView.getLeft() + offset;
            int pageStart = visiblePage.getLeft() + itemStart;

            if (frontPage.getNextSpread() != null && frontPage.getNextSpread().section.equals(frontPage.section)) {
                pageStart = 0;
            }
            sectionTextX = Math.max(0, pageStart);
        }
        IssuePage neighbourPage = document.isSpecialIssue() ? frontPage.getNextSpread() : frontPage.getPreviousSpread();

        if (neighbourPage != null) {
            PageSliderItem holderItem = rightHolder.item;
            if (holderItem.leftPage != null && holderItem.rightPage != null && holderItem.leftPage.section.equals(holderItem.rightPage.section)) {
                // the neighbour shares the current spread, so look one page further
                if (rightHolder.item.leftPage == neighbourPage || rightHolder.item.rightPage == neighbourPage) {
                    neighbourPage = document.isSpecialIssue() ? neighbourPage.getNextSpread() : neighbourPage.getPreviousSpread();
                }
            }
        }

        // Only a neighbour from a different section that has a bound holder on screen can push the
        // label.
        if (neighbourPage != null && !neighbourPage.section.equals(frontPage.section)) {
            int neighbourIndex = pageSliderAdapter.indexOfPage(neighbourPage);
            if (neighbourIndex != RecyclerView.NO_POSITION) {
                PageViewHolder neighbourHolder = (PageViewHolder) pageView.findViewHolderForAdapterPosition(neighbourIndex);
                if (neighbourHolder != null) {
                    // For special issues, the label is pushed right to just after the neighbour
                    // page's right edge (plus stripPadding) whenever that lies past the
                    // right-aligned position.
                    if (document.isSpecialIssue()) {
                        int rightCoord = neighbourHolder.itemView.getRight() - offset;
                        if (neighbourPage.equals(neighbourHolder.pageLeft.page) && neighbourHolder.pageRight.page != null) {
                            rightCoord -= neighbourHolder.pageRight.getWidth();
                        }
                        int measuredWidth = pageView.getMeasuredWidth() - sectionLabel.getMeasuredWidth();
                        int newSectionX = rightCoord + stripPadding;
                        if (newSectionX > measuredWidth) {
                            sectionTextX = newSectionX;
                        }
                    } else {
                        int itemStart = neighbourHolder.itemView.getLeft() + offset;
                        int pageStart = itemStart;

                        if (neighbourPage.equals(neighbourHolder.pageRight.page)) {
                            pageStart += neighbourHolder.pageRight.getLeft();
                        }

                        // For other issues, if the label plus padding would reach the neighbour
                        // page's start, it is shifted left to end stripPadding before it. Example:
                        // label 200, padding 10, neighbour starting at 150 gives x = 150 − 210 =
                        // −60, so the label ends at 140.
                        int left = sectionLabel.getMeasuredWidth() + stripPadding;
                        if (left > pageStart) {
                            sectionTextX = pageStart - left;
                        }
                    }
                }
            }
        }
        sectionLabel.setTranslationX(sectionTextX);

        // A section named only by the page's number shows no label text, but the label keeps its
        // position.
        if (String.valueOf(frontPage.number).equals(frontPage.section)) {
            sectionLabel.setText("");
        }

    }

    private IssuePage getCurrentPage() {
        return controller.getCurrentPage();
    }
    public final void refreshController() {
        getPageSliderController().loadVisiblePages();
    }

    public final void cancelPending() {
        getPageSliderController().pageTasks.cancelAll();
    }

    /**
     * Restores the titles of the previously highlighted holder first, so that at most one holder
     * has hidden titles. Passing a null holder only restores. For a new holder, the double title
     * is hidden, and so is the left or right title whose page equals frontPage.
     */
    public final void setHighlightedPage(PageViewHolder holder, IssuePage frontPage) {
        if (highlightedHolder != null) {
            PageViewHolder prev = highlightedHolder.get();
            if (prev != null) {
                prev.titleLeft.setAlpha(1f);
                prev.titleRight.setAlpha(1f);
                prev.titleDouble.setAlpha(1f);
            }
            highlightedHolder = null;
        }

        if (holder != null) {
            highlightedHolder = new WeakReference<>(holder);

            holder.titleDouble.setAlpha(0f);

            if (frontPage != null && frontPage.equals(holder.item.leftPage)) {
                holder.titleLeft.setAlpha(0f);
            } else {
                holder.titleLeft.setAlpha(1f);
            }
            if (frontPage != null && frontPage.equals(holder.item.rightPage)) {
                holder.titleRight.setAlpha(0f);
            } else {
                holder.titleRight.setAlpha(1f);
            }
        }
    }

    /**
     * Restarts section loading only when a document is set and no archive is open; any queued
     * section task is replaced.
     */
    public void refreshSections() {
        if (controller.document != null && controller.zipFile == null) {
            controller.sectionTasks.cancelAll();
            controller.sectionTasks.add(controller.createLoader());
        }
    }

    /**
     * Phone only. findContainingItemView returns null for children that are not list items, and
     * those are skipped.
     */
    public final void updateVisibleSectionItems() {
        if (!isTablet()) {
            for (int count = 0; count < sectionView.getChildCount(); count++) {
                View child = sectionView.findContainingItemView(sectionView.getChildAt(count));
                PageThumbnailHolder holder = (PageThumbnailHolder) (child == null ? null : sectionView.getChildViewHolder(child));
                if (holder != null) {
                    holder.updateScrollEffect();
                }
            }
        }
    }

    /**
     * Ignores a null issue or one without articles. Before rebuilding the controller's state it
     * cancels both task queues. The new ArticleLoader, created only for PDF issues when PDF is
     * supported, replaces the old one before the old one is released.
     */
    public void setDocument(Issue document) {
        if (document == null || document.articles == null) {
            return;
        }
        PageSliderController sliderController = controller;
        sliderController.sectionTasks.cancelAll();
        sliderController.pageTasks.cancelAll();
        sliderController.document = document;
        ArticleLoader previousLoader = sliderController.articleLoader;
        sliderController.articleLoader = null;
        if (PdfDocument.isPDFSupported() && document.isPdf()) {
            sliderController.articleLoader = new ArticleLoader(document, false);
        }
        if (previousLoader != null) {
            previousLoader.release();
        }

        // group the issue's pages under the section that starts them
        HashMap<Integer, List<IssuePage>> sectionPageMap = new HashMap<>();
        // Section pages are walked in order, taking pages from the front of the remaining list
        // while each page shares the section's non-empty name or its page number. Example:
        // sections at pages 1 (A) and 4 (B), with pages 1 to 5 named A, A, A, B, B, give 0→[1, 2,
        // 3] and 1→[4, 5]. A page matching neither leaves that section's list as it stands and
        // waits for the next section.
        if (!sliderController.stopped) {
            List<IssuePage> sectionPages = sliderController.document.articles.getSectionPages();
            ArrayList<IssuePage> remainingPages = new ArrayList<>(sliderController.document.articles.getPages(true));
            for (int index = 0; index < sectionPages.size() && !sliderController.stopped; index++) {
                IssuePage sectionPage = sectionPages.get(index);
                sectionPageMap.put(index, new ArrayList<>());
                while (remainingPages.size() > 0 && !sliderController.stopped) {
                    IssuePage page = remainingPages.get(0);
                    boolean sameSection = page.section != null && page.section.length() != 0 && sectionPage.section.equals(page.section);
                    if (!sameSection && page.number != sectionPage.number) {
                        break;
                    }
                    sectionPageMap.get(index).add(remainingPages.remove(0));
                }
            }
        }
        // Assigned even when stopped cut the grouping short, leaving the map partial or empty.
        sliderController.pagesByRange = sectionPageMap;
        // Every page for which the loader has a PDF is queued as requested, adding under the set's
        // monitor.
        if (sliderController.articleLoader != null) {
            for (int pageNumber = 1; pageNumber <= sliderController.document.getPageCount(); pageNumber++) {
                if (sliderController.articleLoader.hasPdf(pageNumber)) {
                    synchronized (sliderController.requestedPages) {
                        sliderController.requestedPages.add(pageNumber);
                    }
                }
            }
        }
        sliderController.sectionTasks.add(sliderController.createLoader());
        sliderController.loadVisiblePages();

        // pair the pages into spreads
        sliderController.pendingLists = new ArrayList<>();
        List<IssuePage> allPages = sliderController.document.articles.getPages(true);
        for (int index = 0; index < allPages.size(); index++) {
            IssuePage page = allPages.get(index);
            IssuePage pairedPage = null;
            // Page 1 is never paired. Another page is paired with its previous spread, except that
            // a special issue leaves an even-numbered last page alone.
            IssuePage candidate = page.number != 1 ? page.getPreviousSpread() : null;
            if (!sliderController.document.isSpecialIssue() || page.number != allPages.size() || page.number % 2 != 0) {
                pairedPage = candidate;
            }
            PageSliderItem item = new PageSliderItem();
            item.leftPage = page;
            item.rightPage = pairedPage;
            sliderController.pendingLists.add(item);
            // A paired item also consumes the next list entry.
            if (pairedPage != null) {
                index++;
            }
        }
        sliderController.ranges = new ArrayList<>();
        for (IssuePage sectionPage : sliderController.document.articles.getSectionPages()) {
            sliderController.ranges.add(new PageSection(sectionPage, sliderController.describeSection(sectionPage)));
        }

        // A section click makes sections lead for the scroll that follows. With cleanScroll true,
        // refreshAdapters clears the scrollTarget if it has to move the strip, so the programmatic
        // scroll does not feed back into the section list.
        SectionAdapter sectionAdapter = new SectionAdapter(FragmentFactory.getActivity(getContext()), controller) {
            @Override
            public final void onSectionClick(PageThumbnailHolder clickedHolder) {
                scheduleScrollTo(clickedHolder.listener.page.number);
                scrollTarget = sectionView;
                controller.setCurrentPage(clickedHolder.listener.page);

                refreshAdapters(true, true);
            }
        };
        sectionView.setAdapter(sectionAdapter);
        pageView.setAdapter(createPageAdapter());

        Issue doc = document;
        List<IssuePage> pages = doc.articles.getSectionPages();
        // zoomLevel is unboxed in the comparison below, so it must be non-null. When no section
        // page has that number, pos stays −1.
        Integer page = doc.zoomLevel;

        int pos = -1;
        for (int i = 0; i < pages.size(); i++) {
            if (pages.get(i).number == page) {
                pos = i;
                break;
            }
        }
        sectionView.scrollToPosition(pos);
    }

    public PageSliderAdapter createPageAdapter() {
        return new PageSliderAdapter(FragmentFactory.getActivity(getContext()), controller) {
            @Override
            public final void onPageClick(PageSliderPageView view) {
                // The listener call is scheduled in finally, so it is queued even if the refresh
                // throws. The strip is rebound without scrolling, because the clicked page is
                // already on screen.
                try {
                    controller.setCurrentPage(view.page);
                    scrollTarget = pageView;
                    refreshAdapters(false, false);
                } finally {
                    scheduleScrollTo(view.page.number);
                }
            }
        };
    }

    /**
     * False before setDocument, after detach, and for an issue with no sections or no page items.
     */
    public boolean hasContent() {
        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        PageSliderAdapter pageSliderAdapter = (PageSliderAdapter) pageView.getAdapter();

        return sectionAdapter != null && pageSliderAdapter != null && sectionAdapter.getItemCount() > 0 && pageSliderAdapter.getItemCount() > 0;
    }

    /**
     * Always rebinds both lists. When asked to, it brings the current page's item into view only
     * if that item is not completely visible.
     */
    public final void refreshAdapters(boolean cleanScroll, boolean scrollToCurrent) {
        if (!hasContent()) {
            return;
        }
        SectionAdapter sectionAdapter = (SectionAdapter) sectionView.getAdapter();
        PageSliderAdapter pageSliderAdapter = (PageSliderAdapter) pageView.getAdapter();

        sectionAdapter.notifyDataSetChanged();
        pageSliderAdapter.notifyDataSetChanged();

        if (!scrollToCurrent) {
            return;
        }
        // When no current page is found, the index is −1 and no scrolling happens.
        int index = pageSliderAdapter.indexOfPage(getCurrentPage());

        if (index != -1) {
            PageSliderItem pageSliderItem = pageSliderAdapter.getPageItem(index);
            LinearLayoutManager layoutManager = (LinearLayoutManager) pageView.getLayoutManager();

            int start = layoutManager.findFirstCompletelyVisibleItemPosition();
            int end = layoutManager.findLastCompletelyVisibleItemPosition();
            if (index < start || index > end) {
                float screenWidth = getPagesWidth();
                // Places the item so that its left page ends at the centre of the strip. Example:
                // width 1080 and leftWidth 300 give an offset of 240, so the left page spans
                // 240..540.
                int offset = (int) (screenWidth / 2f) - pageSliderItem.leftWidth;

                // cleanScroll leaves neither list leading during the jump; otherwise the strip
                // leads and the section list follows it.
                if (cleanScroll) {
                    scrollTarget = null;
                } else {
                    scrollTarget = pageView;
                }

                ((LinearLayoutManager) pageView.getLayoutManager()).scrollToPositionWithOffset(index, offset);

                post(new ViewTaskRunnable(this, 3));
            }
        }
    }

    /**
     * 50 dp for the label row, plus one thumbnail's height when the strip is shown. Example:
     * density 2 gives 100 px plus the image height.
     */
    public int getPagesHeight() {
        return (int) (50 * DeviceUtils.density) + ((showPageStrip) ? PageSliderPageView.getImageHeight() : 0);
    }

    public PageSliderController getPageSliderController() {
        return controller;
    }

    public final void setOpen(boolean open) {
        setShown(open);
    }

    /** The reader went to the background: thumbnail loads stop. */
    public final void pause() {
        cancelPending();
    }

    /** The reader is back: the visible thumbnails load again. */
    public final void resume() {
        refreshController();
    }

    /**
     * Same effect as resume: the visible thumbnails are loaded again.
     */
    public final void resumePending() {
        refreshController();
    }

    public final void refresh() {
        showSections();
    }

    public final void setDocumentItem(Issue document) {
        setDocument(document);
    }

    /** Shows the sections again; force also reloads the thumbnails on screen. */
    public final void refresh(boolean force) {
        showSections();
        if (force) {
            refreshController();
        }
    }

    /** The controller of a slider on screen: it refreshes the slider when thumbnails change. */
    public static class PageSliderViewController extends PageSliderController {
        public final PageSliderView view;

        public PageSliderViewController(PageSliderView view) {
            this.view = view;
        }

        /**
         * super runs first so that the rebinding sees the archive the controller now holds.
         * Rebinding without scrolling redraws the thumbnails without moving either list.
         */
        @Override
        public void onArchiveOpened(java.util.zip.ZipFile archive) {
            super.onArchiveOpened(archive);
            view.refreshAdapters(false, false);
        }
    }

    /** Configuration and memory callbacks of the slider. */
    public class PageSliderConfigCallbacks extends ComponentCallbacksAdapter {
        /**
         * Exposes the enclosing view to code that holds only the callbacks object, such as the
         * runnable posted from onConfigurationChanged.
         */
        public final PageSliderView slider = PageSliderView.this;
    }
}
