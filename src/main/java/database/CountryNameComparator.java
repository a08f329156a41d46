/*
 * Orders countries by name through the given collator, so the order follows the collator's locale
 * rules; a null name compares as the empty string instead of throwing.
 */
package database;

import catalog.CountryItem;

import java.text.Collator;
import java.util.Comparator;

/** Countries by name, as the collator orders them. */
public final class CountryNameComparator implements Comparator<CountryItem> {
    public final Collator collator;

    public CountryNameComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(CountryItem l, CountryItem r) {
        return collator.compare(l.name != null ? l.name : "", r.name != null ? r.name : "");
    }
}
