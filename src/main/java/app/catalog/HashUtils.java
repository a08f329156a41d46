package app.catalog;

import java.util.List;

/** Hash helpers of the catalog's value classes. */
public final class HashUtils {
    private HashUtils() {
    }

    /** Folds list's hash into hash: (hash + list.hashCode()) * multiplier (0 for a null list). */
    public static int hashList(List<?> list, int hash, int multiplier) {
        return (hash + (list != null ? list.hashCode() : 0)) * multiplier;
    }
}
