package app.content;

import java.util.Comparator;

public final class ReverseNameComparator implements Comparator {
    public static final ReverseNameComparator INSTANCE = new ReverseNameComparator();

    @Override
    public final int compare(Object obj, Object obj2) {
        mu.y_2 first = (mu.y_2) obj;
        mu.y_2 second = (mu.y_2) obj2;
        byte[] key = HostResolver.KEY;
        // The arguments are swapped, so items sort in descending order of e().
        return second.e().compareTo(first.e());
    }
}
