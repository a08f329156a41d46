package listitems;

import items.ListItem;

/** A grey placeholder article row shown while the first page of search results loads (view type -5). */
public final class PlaceholderItem extends ListItem {
    public PlaceholderItem() {
        super();
    }

    @Override
    public int viewType() {
        return -5;
    }

    @Override
    public int getViewType() {
        return -5;
    }

    @Override
    public long getItemId() {
        return System.identityHashCode(this);
    }
}
