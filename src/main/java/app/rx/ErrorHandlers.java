package app.rx;

import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * The app's handler for errors of reactive streams that have no handler of their own: they are
 * logged instead of crashing the app. INSTANCE is installed as the global handler at start-up;
 * ON_ERROR is the same handler given to single subscribers.
 */
public final class ErrorHandlers implements Consumer<Throwable> {
    public static final ErrorHandlers INSTANCE = new ErrorHandlers();
    public static final ErrorHandlers ON_ERROR = INSTANCE;

    @Override
    public void accept(Throwable throwable) {
        Logger2.logError(throwable);
    }
}
