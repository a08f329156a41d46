/*
 * Set that starts holding only the integer 0.
 */
package app.share;

import java.util.HashSet;

public final class ZeroIntSet extends HashSet<Integer> {
    public ZeroIntSet() {
        super.add(0);
    }
}
