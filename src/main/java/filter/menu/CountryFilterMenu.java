/*
 * Holds the newspaper filter, the country list and the anchor view for a country filter menu.
 */
package filter.menu;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import catalog.CountryItem;

import java.util.List;

public final class CountryFilterMenu extends FilterMenuBase {
    public final NewspaperFilter filter;
    public final List<CountryItem> countries;
    public final View anchorView;

    public CountryFilterMenu(NewspaperFilter filter, List<? extends CountryItem> countries, View anchor) {
        super();
        this.filter = filter;
        // The cast is unchecked and keeps the caller's list itself, not a copy.
        this.countries = (List<CountryItem>) countries;
        this.anchorView = anchor;
    }
}
