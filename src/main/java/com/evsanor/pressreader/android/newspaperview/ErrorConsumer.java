package com.evsanor.pressreader.android.newspaperview;

import app.catalog.FeaturedViewModel;
import app.core.Resource;
import io.reactivex.functions.Consumer;
import kotlin.jvm.functions.Function1;

/**
 * Failure handlers of loads whose state a view model keeps, one per kind:
 * 1 = the hub's featured content failed: the featured view model's content state becomes an error
 *     (retryable, keeping the content it had) and the load's callback gets that state.
 */
public final class ErrorConsumer implements Consumer<Throwable> {
    public final Object target;
    public final Object callback;
    public final int kind;

    public ErrorConsumer(Object target, Object callback, int kind) {
        this.target = target;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        FeaturedViewModel featured = (FeaturedViewModel) target;
        String message = error.getMessage() != null ? error.getMessage() : error.toString();
        Resource state = featured.contentState;
        featured.contentState = new Resource.ErrorState(message, true, state != null ? state.getData() : null, true);
        ((Function1) callback).invoke(featured.contentState);
    }
}
