/*
 * Forwards each emitted value to its owner's handleResponse, with null as the second argument.
 */
package app.result;

import app.core.OrderHelper;
import com.evsanor.pressreader.android.core.GetIssuesResponse;
import io.reactivex.functions.Consumer;

/** Kind 2: the server's get-issues answer for an order goes to OrderHelper.handleResponse. */
public final class ResultHandler implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public ResultHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    /**
     * Kind is not checked here; a non-OrderHelper owner or a non-GetIssuesResponse value throws
     * ClassCastException.
     */
    @Override
    public void accept(Object value) {
        ((OrderHelper) owner).handleResponse((GetIssuesResponse) value, null);
    }
}
