package handlers;

import java.util.List;

import app.issue.IssueData;
import io.reactivex.functions.Consumer;
import model.PageSet;

/**
 * Receives a loaded result for its owner, then runs the owner's listener (when there is one).
 * Kind 1: the page sets of an issue layout.
 */
public final class RunnableConsumer implements Consumer<Object> {
    public final Object owner;
    public final Runnable listener;
    public final int kind;

    public RunnableConsumer(Object owner, Runnable listener, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object result) {
        if (kind == 1) {
            ((IssueData) owner).productList = (List<PageSet>) result;
        }
        if (listener != null) {
            listener.run();
        }
    }
}
