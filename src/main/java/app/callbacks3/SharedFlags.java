/*
 * Holds one process-wide AtomicBoolean that starts false.
 */
package app.callbacks3;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SharedFlags {
   public static final AtomicBoolean flag = new AtomicBoolean(false);
}
