/*
 * Builds a new row view for each FeedSection on every getView call and decides, row by row,
 * whether it can be tapped. isEnabled drives both the list's own selectability and whether getView
 * attaches a click listener, so header rows and disabled sections stay inert. The two layout
 * fields are public and mutable; changing them affects only rows inflated afterwards.
 */
package app.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evsanor.kioskoymas.android.hc.R;

import java.util.List;

import menu.FeedSection;

/**
 * Rows of a popup menu (article tools, table of contents): each FeedSection becomes a row with its
 * icon (R.id.icon), title (R.id.title) and description or value (R.id.description). A row's own
 * layout (itemViewType or layoutRes) wins over itemLayout; kind 1 rows are headers (headerLayout).
 * A tap runs the row's view click handler, else its click listener, else its dialog action.
 */
public class FeedSectionAdapter extends BaseAdapter {
    public final Context context;
    public final List<FeedSection> items;
    public int itemLayout = R.layout.menu_list_item_light;
    public int headerLayout = R.layout.menu_list_item_header_light;

    public FeedSectionAdapter(Context context, List<FeedSection> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public FeedSection getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position, so ids are not stable if the list is changed.
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        FeedSection section = items.get(position);
        // Headers are never enabled, whatever their own isEnabled says.
        return section.kind != 1 && section.isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FeedSection section = items.get(position);
        // The first non-zero choice wins: a header row (kind 1) with itemViewType 0 and layoutRes
        // 0 gets headerLayout, but the same header with a layoutRes set uses that layout instead.
        int layout = section.itemViewType != 0 ? section.itemViewType
                : section.layoutRes != 0 ? section.layoutRes
                : section.kind == 1 ? headerLayout : itemLayout;
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        ImageView icon = view.findViewById(R.id.icon);
        if (icon != null) {
            // The icon view is hidden when the section has no icon resource, so rows without icons
            // do not keep an empty gap.
            icon.setVisibility(section.iconRes != 0 ? View.VISIBLE : View.GONE);
            if (section.iconRes != 0) {
                icon.setImageResource(section.iconRes);
            }
        }
        TextView title = view.findViewById(R.id.title);
        if (title != null) {
            title.setText(section.title);
        }
        TextView description = view.findViewById(R.id.description);
        if (description != null) {
            // A non-null value takes precedence over description; when both are null the
            // description view is hidden.
            String text = section.value != null ? section.value : section.description;
            description.setVisibility(text != null ? View.VISIBLE : View.GONE);
            description.setText(text);
        }
        if (section.binder != null) {
            // The binder runs after the standard fields are filled, so it can override anything
            // set above.
            section.binder.bind(view);
        }
        view.setSelected(section.isSelected());
        view.setEnabled(isEnabled(position));
        // Disabled rows get no click listener at all, so a tap on them does nothing.
        if (isEnabled(position)) {
            view.setOnClickListener(v -> {
                if (section.clickHandler != null) {
                    section.clickHandler.onClick(v);
                } else if (section.clickListener != null) {
                    section.clickListener.onItemClick();
                } else if (section.action != null) {
                    // The dialog action receives a null dialog and the row position as its which
                    // argument.
                    section.action.onClick(null, position);
                }
            });
        }
        return view;
    }
}
