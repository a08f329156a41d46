/*
 * Lists the PageSection ranges of pageSlider as clickable labels and highlights the one that
 * contains the controller's current page. measureSections sizes every label with one scratch
 * holder and sums totalHeight; it runs in the constructor and must be called again whenever ranges
 * change. Clicks recover the holder from the view tag set at bind time and pass it to the
 * subclass.
 */
package app.pageslider.adapter;

import app.issue.IssuePage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.pageslider.PageSliderController;

import device.DeviceUtils;

public abstract class SectionAdapter extends RecyclerView.Adapter {

    public final Context context;
    public final PageSliderController pageSlider;
    public int totalHeight;

    // Section views carry their holder as tag
    public final View.OnClickListener sectionClickListener = v -> onSectionClick((PageThumbnailHolder) v.getTag());

    public SectionAdapter(Context context, PageSliderController pageSlider) {

        this.context = context;
        this.pageSlider = pageSlider;

        measureSections();

        setHasStableIds(true);
    }

    public final void measureSections() {
        totalHeight = 0;

        Point point = DeviceUtils.getDisplaySize(context);
        // One holder, inflated with no parent and given WRAP_CONTENT params, is reused to measure
        // every section.
        PageThumbnailHolder viewHolder = new PageThumbnailHolder(LayoutInflater.from(context).inflate(R.layout.page_slider_section, null), null);
        viewHolder.itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (PageSection section : pageSlider.ranges) {
            viewHolder.listener = section;
            viewHolder.label.setText(section.label);
            viewHolder.itemView.setTag(viewHolder);

            if (DeviceUtils.isTablet()) {
                // On tablets the label is measured unconstrained and its width is stored in
                // measuredHeight, so totalHeight sums widths there.
                viewHolder.itemView.measure(0, 0);
                section.measuredHeight = viewHolder.itemView.getMeasuredWidth();
            } else {
                // On phones the width is capped at the display width and the height is left free,
                // so the height reflects the label laid out within the screen width.
                viewHolder.itemView.measure(View.MeasureSpec.makeMeasureSpec(point.x, View.MeasureSpec.AT_MOST), View.MeasureSpec.UNSPECIFIED);
                section.measuredHeight = viewHolder.itemView.getMeasuredHeight();
            }

            totalHeight += section.measuredHeight;
        }
    }

    public abstract void onSectionClick(PageThumbnailHolder viewHolder);

    public final PageSection getSection(int position) {
        return pageSlider.ranges.get(position);
    }

    @Override
    public final int getItemCount() {
        return pageSlider.ranges.size();
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        final PageThumbnailHolder holder = (PageThumbnailHolder)viewHolder;
        PageSection section = pageSlider.ranges.get(position);
        holder.listener = section;
        holder.label.setText(section.label);
        // The tag lets sectionClickListener find this holder, and it must be set on every bind
        // because holders are recycled.
        holder.itemView.setTag(holder);

        IssuePage currentPage = pageSlider.getCurrentPage();
        // Selection is recomputed from the current page on each bind and also stored on the shared
        // PageSection.
        holder.listener.selected = holder.listener.containsPage(currentPage);
        holder.view.setSelected(holder.listener.selected);
        holder.label.setTextColor(holder.listener.selected ? PageThumbnailHolder.GREEN_TEXT_COLOR : Color.WHITE);
        holder.updateScrollEffect();
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RecyclerView.ViewHolder viewHolder = new PageThumbnailHolder(LayoutInflater.from(context)
                .inflate(R.layout.page_slider_section, null), parent);

        viewHolder.itemView.setOnClickListener(sectionClickListener);

        return viewHolder;
    }
}
