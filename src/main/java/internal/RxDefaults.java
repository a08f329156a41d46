package internal;

import io.reactivex.functions.Consumer;
import logging.Logger;

/**
 * Shared Rx callbacks: ERROR_HANDLER logs an error that no one else handles (instead of Rx's
 * default, which rethrows it).
 */
public final class RxDefaults {
    public static final Consumer<Throwable> ERROR_HANDLER = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable error) {
            Logger.error(error);
        }
    };

    private RxDefaults() {
    }
}
