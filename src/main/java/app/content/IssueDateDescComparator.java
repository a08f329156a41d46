/*
 * Orders IssueDateInfo items by date from newest to oldest, by comparing the second item's date
 * with the first's. It behaves exactly like IssueDateComparator.
 */
package app.content;

import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;

import java.util.Comparator;

public final class IssueDateDescComparator implements Comparator {
    public static final IssueDateDescComparator INSTANCE = new IssueDateDescComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        IssueDateInfo issueDateInfo = (IssueDateInfo) obj;
        return ((IssueDateInfo) obj2).date.compareTo(issueDateInfo.date);
    }
}
