package countries;

import android.view.View;

import app.publications.ui.CountriesAdapter;
import catalog.Country;

/**
 * Country row taps, one handler per kind:
 * 4 = a row of the countries list: the adapter's listener gets the country with the adapter's filter.
 */
public final class CountryClickDispatcher implements View.OnClickListener {
    public final Object target;
    public final Country country;
    public final int kind;

    public CountryClickDispatcher(Object target, Country country, int kind) {
        this.target = target;
        this.country = country;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        CountriesAdapter adapter = (CountriesAdapter) target;
        if (adapter.listener != null) {
            adapter.listener.onCountryClick(country, adapter.filter);
        }
    }
}
