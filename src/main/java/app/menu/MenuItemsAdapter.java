package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import app.feed.FeedSectionAdapter;
import menu.FeedSection;

/**
 * The rows of a popup menu in the plain checked-row look (FeedSectionAdapter's rows with icon and
 * description are the other look): each item's title, checked when selected and greyed out when
 * disabled; a tap runs the item's click listener.
 */
public final class MenuItemsAdapter extends FeedSectionAdapter {
    public MenuItemsAdapter(Context context, List<FeedSection> items) {
        super(context, items);
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).isEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_checked, parent, false));
        FeedSection item = items.get(position);
        view.setText(item.title);
        view.setEnabled(item.isEnabled());
        view.setSelected(item.isSelected());
        if (view instanceof android.widget.CheckedTextView) {
            ((android.widget.CheckedTextView) view).setChecked(item.isSelected());
        }
        view.setOnClickListener(v -> {
            if (item.clickListener != null && item.isEnabled()) {
                item.clickListener.onItemClick();
            }
        });
        return view;
    }
}
