package database;

import java.text.Collator;
import java.util.Comparator;

/** Kinds of publication by their shown name, as the collator orders them. */
public final class KindCountComparator implements Comparator<NewspaperProvider.KindCount> {
    public final Collator collator;

    public KindCountComparator(Collator collator) {
        this.collator = collator;
    }

    @Override
    public int compare(NewspaperProvider.KindCount l, NewspaperProvider.KindCount r) {
        return collator.compare(l.kind.getLocalizedName(), r.kind.getLocalizedName());
    }
}
