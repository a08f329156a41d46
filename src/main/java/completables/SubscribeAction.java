package completables;

import io.reactivex.Completable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import logging.Logger2;

/**
 * A fire-and-forget server action (e.g. marking a feed block as seen): subscribing runs it; a
 * failure is only logged, since nothing waits for the outcome.
 */
public final class SubscribeAction {
    public final Completable action;

    public SubscribeAction(Completable action) {
        this.action = action;
    }

    public Disposable subscribe() {
        return action.subscribe(Functions.EMPTY_ACTION, error -> Logger2.log(error));
    }
}
