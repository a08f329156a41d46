package app.hotzone;

import app.core.Maybe;
import app.core.OrderHelper;

import java.util.concurrent.Callable;

/** Kind 2: the order's issue as the library holds it (empty when it is not downloaded). */
public final class LocalIssueCallable implements Callable<Object> {
    public final Object owner;
    public final int kind;

    public LocalIssueCallable(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object call() {
        OrderHelper helper = (OrderHelper) owner;
        OrderHelper.OrderState state = helper.orderState;
        if (state.issueDate == null || helper.issueLookup == null) {
            return Maybe.EMPTY;
        }
        return Maybe.of(helper.issueLookup.findIssue(state.code, state.issueDate.date));
    }
}
