/*
 * An RxJava Action that, when run, calls the stored function with Boolean.TRUE and discards what
 * it returns.
 */
package app.catalog;

import kotlin.jvm.functions.Function1;
import io.reactivex.functions.Action;

public final class CompletionRunnable implements Action {
    public final Function1 completion;

    public CompletionRunnable(Function1 completion) {
        this.completion = completion;
    }

    @Override
    public final void run() {
        Function1 completion = this.completion;
        completion.invoke(Boolean.TRUE);
    }
}
