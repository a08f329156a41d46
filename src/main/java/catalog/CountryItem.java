package catalog;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

/**
 * A country filter button: a Country with the number of titles it counts.
 */
public class CountryItem extends Country {
    public final long id;
    public final int count;

    public CountryItem(String code, String name, int count) {
        super(code, name, count);
        this.id = 0L;
        this.count = count;
    }

    public CountryItem(long id, String name, String code) {
        super(code, name, 0);
        this.id = id;
        this.count = 0;
    }

    /** A two-letter code that the JDK knows as an ISO 3166 country. */
    public static boolean isValidCode(String code) {
        return !TextUtils.isEmpty(code) && code.length() == 2
                && Arrays.asList(Locale.getISOCountries()).contains(code.toUpperCase(Locale.ROOT));
    }
}
