/*
 * SearchHeader of type RSS with a mutable enabled flag; getViewType is overridden to return 18.
 */
package app.feed;

import app.feed.model.SearchHeader;

public final class ToggleItem extends SearchHeader {
    public boolean enabled;

    public ToggleItem(boolean enabled) {
        super(SearchHeader.SearchHeaderType.RSS);
        this.enabled = enabled;
    }

    @Override
    public int getViewType() {
        return 18;
    }
}
