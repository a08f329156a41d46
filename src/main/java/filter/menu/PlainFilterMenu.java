/*
 * Holds only the newspaper filter and the anchor view, for a filter menu with no item list.
 */
package filter.menu;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

public final class PlainFilterMenu extends FilterMenuBase {
    public final NewspaperFilter filter;
    public final View anchorView;

    public PlainFilterMenu(NewspaperFilter filter, View anchor) {
        super();
        this.filter = filter;
        this.anchorView = anchor;
    }
}
