package app.catalog;

import callbacks.UnaryCallback;
import actions.RunAction;

/**
 * Each run reports TRUE to the completion callback.
 */
public final class CompletionRunnable implements RunAction {
    public final UnaryCallback completion;

    public CompletionRunnable(UnaryCallback completion) {
        this.completion = completion;
    }

    @Override
    public final void run() {
        UnaryCallback completion = this.completion;
        completion.invoke(Boolean.TRUE);
    }
}
