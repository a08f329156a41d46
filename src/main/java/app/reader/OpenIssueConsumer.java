package app.reader;

import app.core.Maybe;
import app.core.OrderHelper;
import app.download.Issue;
import io.reactivex.functions.Consumer;

/**
 * Kind 2: the end of OrderHelper.openLocalIssue. A downloaded issue opens in the reader and the
 * caller is told; without one the issue is ordered from the server.
 */
public final class OpenIssueConsumer implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public OpenIssueConsumer(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        OrderHelper helper = (OrderHelper) owner;
        helper.loading = false;
        Object issue = value instanceof Maybe ? ((Maybe<?>) value).value : value;
        if (issue instanceof Issue && helper.activity != null) {
            helper.activity.startActivity(helper.navigator.createIssueIntent((Issue) issue));
            helper.completeCallback(false);
        } else {
            helper.requestIssues();
        }
    }
}
