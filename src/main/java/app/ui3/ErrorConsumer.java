package app.ui3;

import io.reactivex.functions.Consumer;
import logging.Logger2;

/**
 * Error consumer of several callers; the kind says whose.
 * 11: NewspaperCellHolder, the publication's document could not be loaded: the error is logged and
 *     the cell keeps what it shows.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final Object target;
    public final int kind;

    public ErrorConsumer(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void accept(Throwable error) {
        Logger2.logException(error);
    }
}
