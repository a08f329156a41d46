/*
 * Sorts publications by the position of their cid in a given id list; a cid not in the list, or a
 * null list, counts as -1 and sorts first.
 */
package catalog;

import java.util.Comparator;
import java.util.List;

public final class OrderComparator implements Comparator {
    public final List order;

    public OrderComparator(List order) {
        this.order = order;
    }

    @Override
    public int compare(Object o1, Object o2) {
        List ids = order;
        String cid1 = ((Publication) o1).cid;
        String cid2 = ((Publication) o2).cid;
        return Integer.compare(ids != null ? ids.indexOf(cid1) : -1, ids != null ? ids.indexOf(cid2) : -1);
    }
}
