/*
 * RecyclerView adapter that draws each FilterItem as a button, sizing its title to the panel width
 * and picking an icon by the item's type. onBindViewHolder takes a panel width from GridSizer
 * (fixed on tablets, derived from the screen width on phones), measures the upper-cased title with
 * StaticLayout to choose between a wrapped, left-aligned label and a centered full-width one, then
 * resets and sets the icon. Clicks go through FilterClickListener to whatever listener the adapter
 * holds at click time.
 */
package app.filters;

import device.DeviceUtils;
import app.ui.RecyclingAdapter;
import app.ui.ViewHolderBase;
import app.util.FeaturedRepository;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.kioskoymas.android.hc.R;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.FilterFactory;
import catalog.Publication;

import images.CachedImageUrl;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

public final class FilterButtonsAdapter extends RecyclingAdapter {
    /**
     * Two density-scaled pixels on every side, set once in the static block and subtracted from
     * the text budget in onBindViewHolder.
     */
    public static final Rect padding = new Rect();

    public final Context context;
    public final GridSizer sizes;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public List<FilterItem> items;
    public OnFilterClickListener listener;

    static {
        padding.set((int) (2 * DeviceUtils.density), (int) (2 * DeviceUtils.density),
                (int) (2 * DeviceUtils.density), (int) (2 * DeviceUtils.density));
    }

    public FilterButtonsAdapter(Context context, List<FilterItem> items, GridSizer sizes) {
        this.context = context;
        this.sizes = sizes;

        FilterFactory.createAllFilter();
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent; the holder constructor then gives the root explicit
        // wrap-content by 48dp LinearLayout params.
        View view = LayoutInflater.from(this.context).inflate(R.layout.filter_button, null);
        return new FilterViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        disposables.clear();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder vh = (FilterViewHolder) holder;
        // A recycled holder drops subscriptions left from its previous item before rebinding.
        vh.disposables.clear();

        View itemView = vh.itemView;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Width is reset to wrap content on every bind and is widened again below only for wrapped
        // country labels on phones with more than two items.
        lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;

        final FilterItem item = this.items.get(position);
        int panelWidth;
        if (DeviceUtils.isTablet()) {
            panelWidth = sizes.itemWidth;
        }
        else {
            // On phones an item takes 1/2.25 of the screen; if all items fit, the width is shared
            // among them instead. With screenWidth 1080, density 3 and edgePadding 48, itemWidth
            // is 480; two items (960) fit, so totalWidth = 1080 - (48 - 24) * 2 = 1032,
            // visibleItems = min(2, 2) = 2 and panelWidth = 516, while three items (1440) get 480.
            float itemWidth = sizes.screenWidth / 2.25f;
            if (getItemCount() * itemWidth < sizes.screenWidth) {
                float paddingsOnEachSide = 8 * DeviceUtils.density;
                float totalWidth = sizes.screenWidth - (sizes.edgePadding - paddingsOnEachSide) * 2;
                int visibleItems = Math.min(getItemCount(), (int) (totalWidth * 1.f / itemWidth));
                panelWidth = (int) (totalWidth / visibleItems);
            }
            else {
                panelWidth = (int) itemWidth;
            }
        }
        float margins = (DeviceUtils.isTablet() ? 20 : 10) * 2;
        // Text budget is the panel minus margins (20dp phone, 40dp tablet), 2dp padding each side
        // and 36dp more: on a phone at density 3 with panelWidth 480, 480 - 60 - 12 = 408, then
        // 408 - 108 = 300; a negative result is clamped to 0.
        int maxWidth = (int) (panelWidth - margins * DeviceUtils.density - padding.left - padding.right);
        float extraMargin = 36 * DeviceUtils.density;
        int availableWidth = Math.max(0, (int) (maxWidth - extraMargin));
        final TextView text = vh.title;
        String[] words = item.title.split(" ");

        final boolean isServerAllowsWrap = item.type == FilterItem.FILTER_TYPE_COUNTRY;
        // Measured on the upper-cased title with the text view's own paint, so the line breaks
        // match that label at that width.
        StaticLayout layout = new StaticLayout(item.title.toUpperCase(), text.getPaint(), availableWidth, Layout.Alignment.ALIGN_NORMAL, 1, 1, false);

        int columns;
        // Country labels that break into no more lines than they have words are shown wrapped and
        // left-aligned, and columns 0 marks this case for the flag image below; all other labels
        // are centered across the full width with unlimited lines.
        if (isServerAllowsWrap && layout.getLineCount() <= words.length) {
            text.setGravity(Gravity.NO_GRAVITY);
            columns = 0;
            float w = 0;
            for (int i = 0; i < layout.getLineCount(); i++) {
                w = Math.max(w, layout.getLineWidth(i));
            }
            // The widest measured line plus one pixel, making up for the fraction lost in the int
            // cast.
            text.getLayoutParams().width = (int)(w + 1);
            if (!DeviceUtils.isTablet() && words.length > 1) {
                // Phone labels of several words keep at least two lines.
                text.setMaxLines(Math.max(2, layout.getLineCount()));
            } else {
                text.setMaxLines(layout.getLineCount());
            }

            if (!DeviceUtils.isTablet() && items.size() > 2) {
                // The button becomes the text width plus 37dp and 32dp.
                lp.width = text.getLayoutParams().width + (int) (37 * DeviceUtils.density) + (int) (32 * DeviceUtils.density);
            }
        }
        else {
            text.setGravity(Gravity.CENTER);
            text.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            text.setMaxLines(Integer.MAX_VALUE);
            columns = 1;
        }
        text.requestLayout();
        text.setText(item.title);

        // The counter is always hidden, and any pending image load, tag and icon left by a
        // recycled item are cleared before the new icon is chosen.
        vh.counter.setVisibility(View.GONE);
        com.bumptech.glide.Glide.with(vh.image).clear(vh.image);
        vh.image.setTag(null);
        vh.image.setVisibility(View.GONE);
        if (item.type == FilterItem.FILTER_TYPE_SHOW_ALL || item.type == FilterItem.FILTER_TYPE_SHOW_FEATURED) {
            vh.image.setVisibility(View.VISIBLE);
            vh.image.setImageResource(R.drawable.ic_chevron_left);
            vh.image.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        else if (item.type == FilterItem.FILTER_TYPE_KIND) {
            vh.image.setVisibility(View.VISIBLE);
            // Free-mode kind filters show the free icon; otherwise magazines get the magazine icon
            // and any other kind the newspaper icon.
            if (item.filter.mode == NewspaperFilter.Mode.Free) {
                vh.image.setImageResource(R.drawable.ic_free);
            }
            else {
                vh.image.setImageResource(item.filter.kind == Publication.PublicationKind.Magazine ? R.drawable.ic_magazine : R.drawable.ic_newspaper);
            }
            vh.image.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP);
        }
        else if (item.type == FilterItem.FILTER_TYPE_COUNTRY && columns == 0 && !TextUtils.isEmpty(item.title) && item.filter.country != null) {
            vh.image.setColorFilter(null);
            vh.image.setVisibility(View.VISIBLE);
            final int size = (int) (30 * DeviceUtils.density);
            final String imageUrl = new FeaturedRepository().getImageUrl(item.filter.country);
            com.bumptech.glide.Glide.with(vh.image).load(new CachedImageUrl(imageUrl, item.filter.country.code))
                    .apply(new com.bumptech.glide.request.RequestOptions().override(size, size)).into(vh.image);
        }

        itemView.setOnClickListener(new FilterClickListener(this, item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public interface OnFilterClickListener {
        void onFilterClicked(FilterItem item, View view);
    }

    public final class FilterViewHolder extends ViewHolderBase {
        public TextView title;
        public TextView counter;
        public ImageView image;

        public CompositeDisposable disposables = new CompositeDisposable();

        public FilterViewHolder(View itemView) {
            super(itemView);

            title = itemView.findViewById(R.id.title);
            counter = itemView.findViewById(R.id.counter);
            image = itemView.findViewById(R.id.image);
            counter.setTextSize(10);

            itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int) (48 * DeviceUtils.density)));
            counter.setPadding(0,0,(int) (5 * DeviceUtils.density),(int) ((DeviceUtils.isTablet() ? 3 : 1) * DeviceUtils.density));
        }

        @Override
        public void bindData() {
            image.setTag(null);
            disposables.clear();
        }
    }
}
