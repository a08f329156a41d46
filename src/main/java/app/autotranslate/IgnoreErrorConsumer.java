/*
 * Error handler for the monitor's bus subscriptions that swallows each error, so a failing stream
 * ends without reaching RxJava's default error handling.
 */
package app.autotranslate;

import io.reactivex.functions.Consumer;

public final class IgnoreErrorConsumer implements Consumer {
    public static final IgnoreErrorConsumer INSTANCE = new IgnoreErrorConsumer();

    @Override
    public final void accept(Object throwable) {
        // Errors are ignored
    }
}
