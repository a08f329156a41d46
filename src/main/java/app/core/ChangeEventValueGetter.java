package app.core;

import events.ServiceFlag;
import runtime.PropertyReference;

/**
 * Extracts ServiceFlag.flag, the key used to drop repeated flag events.
 */
public final class ChangeEventValueGetter extends PropertyReference {
    public static final ChangeEventValueGetter instance;

    static {
        instance = new ChangeEventValueGetter();
    }

    @Override
    public final Object get(final Object o) {
        return ((ServiceFlag) o).flag;
    }
}
