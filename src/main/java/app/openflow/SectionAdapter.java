/*
 * RecyclerView adapter that shows SectionItem rows for the library filter panel. Each row is
 * inflated from my_library_filter_list_item and bound through SectionViewHolder. items and
 * filterActive are public and read on every bind, so a change shows only in rows bound afterwards.
 * Row clicks go to an ItemClickListener built from this adapter and the row's item.
 */
package app.openflow;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.rows.TitleRowViews;
import app.ui.support.ItemClickListener;
import items.SectionItem;
import com.evsanor.kioskoymas.android.hc.R;

import java.util.ArrayList;

public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Context context;
    public boolean filterActive = false;
    public ArrayList items = new ArrayList();
    public Listener listener;

    /**
     * Holds the row views found once at creation, plus a TitleRowViews wrapper over the same root
     * that supplies the icon, badge and label.
     */
    public static final class SectionViewHolder extends RecyclerView.ViewHolder {
        public View divider;
        public TitleRowViews indicator;
        public View sectionView;
        public TextView sectionTitle;
        public TextView titleSupplement;
        public View titleContainer;

        public SectionViewHolder(View section) {
            super(section);

            sectionView = section.findViewById(R.id.section);
            divider = section.findViewById(R.id.divider);
            titleContainer = section.findViewById(R.id.title_container);
            sectionTitle = section.findViewById(R.id.sectionTitle);
            titleSupplement = section.findViewById(R.id.titleSupplementIndicator);
            indicator = new TitleRowViews(section);
        }
    }

    public SectionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SectionViewHolder section = (SectionViewHolder) holder;
        // items is a raw list, so each entry is cast to SectionItem; any other type throws
        // ClassCastException here.
        SectionItem item = (SectionItem) this.items.get(position);
        // Holders are recycled, so each bind sets the title from the item now at this row.
        section.sectionTitle.setText(item.section.title);
        // In filter mode the first row gets the top background and every row hides its divider;
        // outside filter mode the divider is shown.
        if (this.filterActive) {
            if (position == 0) {
                section.sectionView.setBackgroundResource(R.drawable.downloaded_filter_panel_category_top_bg);
            } else if (position == this.items.size() - 1) {
                section.titleContainer.setBackgroundResource(R.drawable.downloaded_filter_panel_item_bottom_bg);
            }
            section.divider.setVisibility(View.GONE);
        } else {
            section.divider.setVisibility(View.VISIBLE);
        }
        section.titleContainer.setBackgroundResource(R.drawable.downloaded_filter_panel_item_bottom_bg);

        // 8 and 0 are View.GONE and View.VISIBLE, so a row whose title is null or empty hides its
        // section view.
        section.sectionView.setVisibility(TextUtils.isEmpty(item.section.title) ? 8 : 0);
        section.itemView.setOnClickListener(new ItemClickListener(this, item, 1));
        // Icon and badge use INVISIBLE rather than GONE, so they keep their space and the label
        // stays in place.
        section.indicator.icon.setVisibility(View.INVISIBLE);
        section.indicator.badge.setVisibility(View.INVISIBLE);

        // The label gets an empty spannable, which clears any text left on this holder by a
        // previous binding.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");

        section.titleSupplement.setVisibility(View.GONE);
        section.indicator.label.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        SectionViewHolder section = new SectionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.my_library_filter_list_item, (ViewGroup) null));
        return section;
    }

    public interface Listener {
    }
}
