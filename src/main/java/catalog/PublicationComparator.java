/*
 * Orders by one of two rules picked by type: type 0 compares Category objects by their order field
 * through Kotlin's compareValues, where null sorts first; any other type compares Publications by
 * priority.
 */
package catalog;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class PublicationComparator implements Comparator {
    public static final PublicationComparator BY_PRIORITY_DESC = new PublicationComparator(1);
    public static final PublicationComparator BY_KEY = new PublicationComparator(0);
    public final int type;

    @Override
    public int compare(Object o1, Object o2) {
        switch (type) {
            case 0: {
                Category l = (Category) o1;
                Category r = (Category) o2;
                return ComparisonsKt.compareValues(l.order, r.order);
            }
            default: {
                Publication l = (Publication) o1;
                Publication r = (Publication) o2;
                // Right before left reverses the order, so priority 5 sorts ahead of 2.
                return Integer.compare(r.priority, l.priority);
            }
        }
    }

    public PublicationComparator(int type) {
        this.type = type;
    }
}
