/*
 * Set that starts holding one given integer, the page handleDeepLink shares.
 */
package app.share;

import java.util.HashSet;

public final class SingleIntSet extends HashSet<Integer> {
    public SingleIntSet(int i) {
        super.add(Integer.valueOf(i));
    }
}
