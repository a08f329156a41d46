package app.filters;

import java.util.Comparator;
import java.util.List;

/**
 * Narrows a loaded list of items to the ones a screen shows (customprofiles.ResponseMapper hands
 * the loaded list through it).
 */
public interface ItemFilter {

    List filter(List items);

    /** Orders items by their names (their text), ignoring case. */
    final class ByNameComparator implements Comparator<Object> {
        @Override
        public int compare(Object first, Object second) {
            return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(first), String.valueOf(second));
        }
    }
}
