/*
 * Routes country clicks from the countries list, together with their filter, to the filter view's
 * listener as a country selection.
 */
package app.publications.search;

import catalog.Country;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.ui.CountriesAdapter;

public final class PublicationsFilterDateAdapter implements CountriesAdapter.OnCountryClickListener {
    private final PublicationsFilterView view;

    public PublicationsFilterDateAdapter(
            PublicationsFilterView view
    ) {
        this.view = view;
    }

    @Override
    public void onCountryClick(Country country, NewspaperFilter filter) {
        // The listener is looked up per click, so one set after construction is used; with none
        // set, the click is ignored.
        PublicationsFilterView.FilterListener listener = view.getListener();
        if (listener != null) {
            listener.onCountrySelected(country, filter);
        }
    }
}
