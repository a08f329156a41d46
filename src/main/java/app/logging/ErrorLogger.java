package app.logging;

import io.reactivex.functions.Action;
import logging.Logger2;

/** Logs failures; as an Action it is the completion callback that has nothing to do. */
public final class ErrorLogger implements Action {
    public static final ErrorLogger INSTANCE = new ErrorLogger();

    public static void log(Throwable t) {
        Logger2.error(t);
    }

    @Override
    public void run() {
    }
}
