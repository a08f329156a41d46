package app.orders;

import io.reactivex.functions.Consumer;

/** Logs an error of a background step that nothing else waits for (kind 1: the custom profiles' update). */
public final class LoggingErrorConsumer implements Consumer<Throwable> {
    public final Object logger;
    public final int kind;

    public LoggingErrorConsumer(Object logger, int kind) {
        this.logger = logger;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        logging.Logger2.error(error);
    }
}
