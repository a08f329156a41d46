package app.callbacks2;

import io.reactivex.functions.Consumer;

/**
 * Error consumer of the log-file writer (FileLogTree): a failure there can't go back through the
 * logger, so it is printed to the standard error stream.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public static final ErrorConsumer INSTANCE = new ErrorConsumer();

    @Override
    public final void accept(Throwable error) {
        error.printStackTrace();
    }
}
