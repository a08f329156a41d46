package app.core2;

import util.LoadingHolder;

/**
 * Holds a {@link LoadingHolder} instance.
 */
public final class ModuleHolder {

    /**
     * Public and mutable; null until some caller assigns it.
     */
    public LoadingHolder module;
}
