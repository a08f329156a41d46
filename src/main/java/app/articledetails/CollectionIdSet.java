/*
 * Set holding the single menu-flags value that a save-to-collection click carries.
 */
package app.articledetails;

import java.util.HashSet;

public final class CollectionIdSet extends HashSet<Integer> {
    public CollectionIdSet(int flags) {
        add(flags);
    }
}
