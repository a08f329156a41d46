package app.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import menu.FeedSection;

/**
 * The rows of a popup menu: each item's title, checked when selected and greyed out when
 * disabled; a tap runs the item's click listener.
 */
public final class MenuItemsAdapter extends BaseAdapter {
    public final Context context;
    public final List<FeedSection> items;

    public MenuItemsAdapter(Context context, List<FeedSection> items) {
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
        return position;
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
