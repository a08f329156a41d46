package catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/** Catalog filters the screens start from. */
public final class NewspaperFilters {
    private NewspaperFilters() {
    }

    /** Every title of every service. */
    public static NewspaperFilter createDefault() {
        return new NewspaperFilter(NewspaperFilter.Mode.All);
    }
}
