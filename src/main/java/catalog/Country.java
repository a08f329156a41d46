package catalog;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;

/**
 * A country of the catalog, by ISO code. A missing name is taken from the device locale's name
 * for the code.
 */
public class Country implements Serializable {
    public final String code;
    public final String isoCode;
    public final String name;
    public final int itemsCount;

    public Country(String code, String name, int itemsCount) {
        this.code = code;
        this.isoCode = code;
        this.name = TextUtils.isEmpty(name) && code != null ? new Locale("", code).getDisplayCountry() : name;
        this.itemsCount = itemsCount;
    }

    /** Null for an empty or unknown code. */
    public static Country fromCode(String code) {
        if (!CountryItem.isValidCode(code)) {
            return null;
        }
        return new Country(code.toLowerCase(Locale.ROOT), null, 0);
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Country && Objects.equals(code, ((Country) o).code);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(code);
    }

    @Override
    public String toString() {
        return name;
    }
}
