package functions;

import io.reactivex.functions.Consumer;
import logging.Logger2;

/** Shared Rx callbacks. */
public final class Callbacks {

    /** Logs the failure and goes no further. */
    public static final Consumer<Throwable> DEFAULT_ERROR = Logger2::error;

    private Callbacks() {
    }
}
