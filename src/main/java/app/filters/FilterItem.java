/*
 * Value object for one filter button: a type code, a display title, a publication count and the
 * NewspaperFilter it applies. Equality compares all four, and hashCode mixes the same fields plus
 * fixed constant terms, so equal items hash alike.
 */
package app.filters;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.Objects;

public final class FilterItem {
    /**
     * Type codes are plain ints compared with == in the adapter, where SHOW_ALL and SHOW_FEATURED
     * both get a chevron icon.
     */
    public static final int FILTER_TYPE_SHOW_ALL = 6;
    public static final int FILTER_TYPE_SHOW_FEATURED = 7;
    public static final int FILTER_TYPE_KIND = 1;
    public static final int FILTER_TYPE_COUNTRY = 2;

    public final String title;
    public final int type;
    public int count;
    public NewspaperFilter filter;

    public FilterItem(int type, String title) {
        this.type = type;
        this.title = title;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FilterItem item = (FilterItem) o;

        if (type != item.type) return false;
        if (count != item.count) return false;
        if (!Objects.equals(title, item.title)) return false;
        return Objects.equals(filter, item.filter);

    }

    @Override
    public int hashCode() {
        int result = type;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + count;
        result = 31 * result + (filter != null ? filter.hashCode() : 0);
        result = 31 * result + 1;
        return result;
    }
}
