package app.sync;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import logging.Logger2;

/**
 * Ends the subscription that waits for a sync once the sync is over, whether it succeeded or failed
 * (a failure is only logged).
 */
public final class SyncCallback implements Action, Consumer<Throwable> {
    public final Disposable waiting;

    public SyncCallback(Disposable waiting) {
        this.waiting = waiting;
    }

    @Override
    public void run() {
        if (!waiting.isDisposed()) {
            waiting.dispose();
        }
    }

    @Override
    public void accept(Throwable error) {
        Logger2.log(error);
        run();
    }
}
