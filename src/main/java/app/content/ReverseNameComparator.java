package app.content;

import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {
    public static final ReverseNameComparator INSTANCE = new ReverseNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        String first = String.valueOf(obj);
        String second = String.valueOf(obj2);
        byte[] key = HostResolver.KEY;
        // The arguments are swapped, so items sort in descending order of their names.
        return second.compareTo(first);
    }
}
