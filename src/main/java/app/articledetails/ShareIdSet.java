/*
 * Set holding the single menu-flags value that a share click carries to handleShare.
 */
package app.articledetails;

import java.util.HashSet;

public final class ShareIdSet extends HashSet<Integer> {
        public ShareIdSet(int menuFlags) {
            add(menuFlags);
        }
    }
