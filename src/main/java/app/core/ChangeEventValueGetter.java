/*
 * Reads a ServiceFlag's flag value. ReachabilityMonitor uses it as its distinctUntilChanged key,
 * so consecutive events with equal flags are dropped.
 */
package app.core;

import events.ServiceFlag;
import kotlin.jvm.internal.PropertyReference1;

public final class ChangeEventValueGetter extends PropertyReference1 {
    public static final ChangeEventValueGetter instance;

    static {
        instance = new ChangeEventValueGetter();
    }

    @Override
    public final Object get(final Object o) {
        return ((ServiceFlag) o).flag;
    }
}
