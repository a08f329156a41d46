package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/** Small list helpers (the Kotlin collection functions the Java callers were compiled against). */
public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** The first element, or null for an empty list. */
    public static <T> T firstOrNull(Iterable<? extends T> items) {
        Iterator<? extends T> iterator = items.iterator();
        return iterator.hasNext() ? iterator.next() : null;
    }

    /** A new list of the first collection's elements followed by the second's. */
    public static <T> List<T> plus(Collection<? extends T> first, Iterable<? extends T> second) {
        List<T> result = new ArrayList<>(first);
        for (T item : second) {
            result.add(item);
        }
        return result;
    }

    /** The size when the iterable is a collection, else the given default. */
    public static int sizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }

    /** A one-element collection. */
    public static <T> Collection<T> asCollection(T item) {
        return Collections.singletonList(item);
    }
}
