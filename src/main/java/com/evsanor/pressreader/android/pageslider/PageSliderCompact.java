/*
 * Compact variant of the page slider: it hides the section list, uses its own layout and item
 * decoration, reports itself as a tablet, and builds an adapter whose cells use the compact page
 * layout. Page widths are measured at PageSliderCompactPageView.compactImageHeight, the same
 * height that cell class measures at, so the adapter and its cells agree on sizes. A page click
 * updates the controller, sets the scroll target, refreshes the adapters and then schedules a
 * scroll to the page.
 */
package com.evsanor.pressreader.android.pageslider;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.issue.IssuePage;

import com.evsanor.kioskoymas.android.hc.R;

import ui.transitions.FragmentFactory;

import device.DeviceUtils;

import app.thumbnail.PageRenderer;

import app.pageslider.adapter.PageSliderAdapter;
import app.pageslider.adapter.PageTextHolder;
import app.pageslider.adapter.PageViewHolder;

public class PageSliderCompact extends PageSliderView {
    public PageSliderCompact(Context context,
            AttributeSet attrs) {
        super(context, attrs);
        // This runs right after the parent constructor, so the parent must already have inflated a
        // layout that holds sectionViewParent.
        this.findViewById(R.id.sectionViewParent).setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.page_slider_compact;
    }
    @Override
    public int getPagesHeight() {
        if (this.showPageStrip) {
            // The strip height is 40dp plus the compact image height; e.g. at density 2 with a
            // 100px image that is 80 + 100 = 180px. A hidden strip takes no height.
            return (int) (40 * DeviceUtils.density) + this.getResources().getDimensionPixelOffset(R.dimen.slider_compact_item_image_height);
        }
        return 0;
    }

    @Override
    public final boolean isTablet() {
        // Always true for this view, whatever the device.
        return true;
    }

    @Override
    public final void resetSectionScroll() {
    }

    @Override
    public final RecyclerView.ItemDecoration createItemDecoration() {
        return new CompactPageItemDecoration();
    }

    @NonNull
    @Override
    public final PageSliderAdapter createPageAdapter() {
        Context fragmentParent = FragmentFactory.create(getContext());
        PageSliderController controllerLocal = controller;
        PageSliderAdapter pageSliderAdapter = new PageSliderAdapter(fragmentParent, controllerLocal) {
            @NonNull
            @Override
            public final PageViewHolder newViewHolder() {
                return new PageTextHolder(LayoutInflater.from(PageSliderCompact.this.getContext()).inflate(R.layout.page_slider_compact_pages, null));
            }

            @Override
            public final void onPageClick(PageSliderPageView pageView) {
                try {
                    // Reads the controller field at click time, not the value handed to the
                    // adapter's constructor.
                    PageSliderCompact.this.controller.setCurrentPage(pageView.page);
                    PageSliderCompact.this.scrollTarget = PageSliderCompact.this.pageView;
                    PageSliderCompact.this.refreshAdapters(false, false);
                } finally {
                    // This is in finally, so the scroll is scheduled even when an earlier step
                    // throws; the exception still propagates.
                    PageSliderCompact.this.scheduleScrollTo(pageView.page.number);
                }
            }

            @Override
            public final int measurePageWidth(IssuePage page) {
                int width = PageSliderCompactPageView.compactImageHeight;
                // Measured at the same height PageSliderCompactPageView.computeWidth uses, so the
                // adapter's width matches the cell's width.
                return  PageRenderer
                        .measurePage(page.layout.getIssue(), page.number, PageSliderCompactPageView.compactImageHeight).outWidth;
            }
        };
        return pageSliderAdapter;
    }
}
