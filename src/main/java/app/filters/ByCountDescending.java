/*
 * Comparator that orders CountryItem objects by their count field, largest first; equal counts
 * return 0, so a stable sort keeps their earlier order.
 */
package app.filters;

import catalog.CountryItem;

import java.util.Comparator;

public final class ByCountDescending implements Comparator {
    public static final ByCountDescending instance = new ByCountDescending();

    @Override
    public int compare(Object o1, Object o2) {
        CountryItem lhs = (CountryItem)o1, rhs = (CountryItem)o2;
        if (lhs.count > rhs.count) return -1;
        if (lhs.count < rhs.count) return 1;
        return 0;
    }
}
