/*
 * Feeds the page slider RecyclerView from pageSlider.pendingLists, where each PageSliderItem shows
 * up to two pages side by side. The constructor measures every page at the thumbnail height,
 * assigns edge gaps and sums totalWidth once; nothing in this adapter remeasures after later list
 * changes. Binding reads the controller's current page to decide section markers, dividers, and
 * whether one shared title replaces the two side titles. Page clicks go to the subclass through
 * onPageClick.
 */
package app.pageslider.adapter;

import app.issue.IssuePage;

import app.thumbnail.PageRenderer;

import app.ui.RecyclingAdapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.pageslider.PageSliderController;
import com.evsanor.pressreader.android.pageslider.PageSliderPageView;

public abstract class PageSliderAdapter extends RecyclingAdapter {

    public final Context context;
    public final PageSliderController pageSlider;
    public int totalWidth;

    /**
     * Attached only to the two page views in onCreateViewHolder, which is what makes the cast
     * hold.
     */
    public final View.OnClickListener pageClickListener = v -> onPageClick((PageSliderPageView) v);

    public PageSliderAdapter(Context context, PageSliderController pageSlider) {

        this.context = context;
        this.pageSlider = pageSlider;

        for (int i = 0; i < pageSlider.pendingLists.size(); i++) {
            final PageSliderItem item = pageSlider.pendingLists.get(i);
            int leftWidthTemp = 0;
            int rightWidthTemp = 0;
            if (item.leftPage != null) {
                leftWidthTemp = measurePageWidth(item.leftPage);
            }
            if (item.rightPage != null) {
                rightWidthTemp = measurePageWidth(item.rightPage);
            }

            item.leftWidth = leftWidthTemp;
            item.rightWidth = rightWidthTemp;
            // Only the first and last items get half of paddingPx as extra gap. With paddingPx 12
            // the ends gain 6 px and inner items 0; a single item counts as both ends and gets 6.
            item.gapWidth = i == 0 || i == pageSlider.pendingLists.size() - 1 ? (int)(PageSliderItem.paddingPx / 2.0F) : 0;
        }

        for (PageSliderItem pageSliderItem : pageSlider.pendingLists) {
            totalWidth += pageSliderItem.getWidth();
        }

        // Because getItemId returns the position, each position keeps the same id.
        setHasStableIds(true);
    }

    public int measurePageWidth(IssuePage page) {
        int desiredSize = PageSliderPageView.thumbnailHeight;
        // Only the width is used, since the height is fixed by PageSliderPageView.thumbnailHeight.
        return PageRenderer.measurePage(page.layout.getIssue(), page.number, desiredSize).outWidth;
    }

    public abstract void onPageClick(PageSliderPageView child);

    public final PageSliderItem getPageItem(int position) {
        return pageSlider.pendingLists.get(position);
    }

    /**
     * A linear scan that matches either side with equals; the first matching item wins, and -1
     * covers null or absent pages.
     */
    public final int indexOfPage(IssuePage page) {
        if (page == null) {
            return -1;
        }

        for (int i = 0; i < pageSlider.pendingLists.size(); i++) {
            final PageSliderItem item = pageSlider.pendingLists.get(i);
            if (page.equals(item.leftPage) || page.equals(item.rightPage)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public final int getItemCount() {
        return pageSlider.pendingLists.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PageViewHolder viewHolder = (PageViewHolder)holder;
        PageSliderItem item = pageSlider.pendingLists.get(position);
        IssuePage selectedPage = pageSlider.getCurrentPage();
        viewHolder.item = item;
        // Recycled holders may carry alpha and text from an earlier item, so both are reset before
        // binding.
        viewHolder.titleLeft.setAlpha(1.0f);
        viewHolder.titleRight.setAlpha(1.0f);
        viewHolder.titleDouble.setAlpha(1.0f);
        viewHolder.titleDouble.setText("");
        viewHolder.pageLeft.bind(pageSlider, viewHolder.item.leftPage, selectedPage);
        viewHolder.pageRight.bind(pageSlider, viewHolder.item.rightPage, selectedPage);
        // Sections are compared with ==, so both pages must map to the same PageSection instance.
        PageSection range = pageSlider.findSection(selectedPage);
        // The left marker shows when the left page shares the selected page's section and range
        // and its next spread continues that section, so the marker spans the join. Dividers may
        // be missing from the layout, hence the null checks. leftPage.section must be non-null
        // here.
        if (item.leftPage != null && selectedPage != null && item.leftPage.section.equals(selectedPage.section)
                && pageSlider.findSection(item.leftPage) == range && item.leftPage.getNextSpread() != null
                && !TextUtils.isEmpty(item.leftPage.getNextSpread().section) && item.leftPage.getNextSpread().section.equals(selectedPage.section)) {
            viewHolder.sectionLeft.setVisibility(View.VISIBLE);
            if (viewHolder.dividerLeft != null) {
                viewHolder.dividerLeft.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.sectionLeft.setVisibility(View.INVISIBLE);
            if (viewHolder.dividerLeft != null) {
                viewHolder.dividerLeft.setVisibility(View.VISIBLE);
            }
        }

        // Mirror of the left-side test, looking back to the previous spread instead.
        if (item.rightPage != null && selectedPage != null && item.rightPage.section.equals(selectedPage.section)
                && pageSlider.findSection(item.rightPage) == range && item.rightPage.getPreviousSpread() != null
                && !TextUtils.isEmpty(item.rightPage.getPreviousSpread().section)
                && item.rightPage.getPreviousSpread().section.equals(selectedPage.section)) {
            viewHolder.sectionRight.setVisibility(View.VISIBLE);
            if (viewHolder.dividerRight != null) {
                viewHolder.dividerRight.setVisibility(View.INVISIBLE);
            }
        } else {
            viewHolder.sectionRight.setVisibility(View.INVISIBLE);
            if (viewHolder.dividerRight != null) {
                viewHolder.dividerRight.setVisibility(View.VISIBLE);
            }
        }

        viewHolder.bindText(viewHolder.item.leftPage, viewHolder.titleLeft);
        viewHolder.bindText(viewHolder.item.rightPage, viewHolder.titleRight);

        // One title covers both pages only when both exist, share a section, and at least one side
        // title ended up visible. The holder's bindText decides that visibility first, so this
        // order matters.
        if (viewHolder.item.leftPage == null || viewHolder.item.rightPage == null
                || !viewHolder.item.leftPage.section.equals(viewHolder.item.rightPage.section)
                || viewHolder.titleLeft.getVisibility() != View.VISIBLE && viewHolder.titleRight.getVisibility() != View.VISIBLE) {
            viewHolder.titleDouble.setVisibility(View.INVISIBLE);
        } else {
            PageViewHolder.setTextWithDirection(viewHolder.item.leftPage, viewHolder.titleDouble);
            viewHolder.titleDouble.setVisibility(View.VISIBLE);
            viewHolder.titleLeft.setVisibility(View.INVISIBLE);
            viewHolder.titleRight.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final PageViewHolder viewHolder = newViewHolder();
        viewHolder.pageLeft.setOnClickListener(pageClickListener);
        viewHolder.pageRight.setOnClickListener(pageClickListener);
        return viewHolder;
    }

    /**
     * Inflating with a null parent drops the root layout params from the XML. Subclasses may
     * return a PageViewHolder subtype with a different bindText.
     */
    public PageViewHolder newViewHolder() {
        return new PageViewHolder(LayoutInflater.from(context).inflate(R.layout.page_slider_pages, null));
    }
}
