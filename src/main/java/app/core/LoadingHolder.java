package app.core;

import app.repositories.IssueRepository;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.util.concurrent.Callable;

/**
 * The two steps of OrderHelper.requestIssues. Kind 0 (Callable): the order's state, with a service
 * picked for it when none is chosen yet. Kind 1 (Function): the server's get-issues answer for
 * that state (whether the user may have the issue, and on which terms); a granted one is first synced into the library.
 */
public final class LoadingHolder implements Callable<Object>, Function<Object, SingleSource<Object>> {
    public final OrderHelper owner;
    public final int kind;

    public LoadingHolder(OrderHelper owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public Object call() {
        OrderHelper.OrderState state = owner.orderState;
        if (state.service == null && owner.cacheManager != null && state.code != null) {
            catalog.Publication publication = owner.cacheManager.getPublication(null, state.code);
            if (publication != null) {
                OrderHelper.selectService(publication, null, new java.util.ArrayList<>(), state);
            }
        }
        return state;
    }

    @Override
    @SuppressWarnings("unchecked")
    public SingleSource<Object> apply(Object value) {
        OrderHelper.OrderState state = (OrderHelper.OrderState) value;
        return (SingleSource) new IssueRepository().loadIssue(state.code, state.issueDate != null ? state.issueDate.date : null, false, state.service)
                .doOnSuccess(this::syncGranted);
    }

    /** A granted issue (result 0) is in the user's library on the server: the library syncs before the answer is handled, so the order's dismiss finds it. */
    private void syncGranted(com.evsanor.pressreader.android.core.GetIssuesResponse response) {
        if ("0".equals(response.data.get("result")) && owner.issueLookup != null) {
            owner.issueLookup.sync(owner.orderState.service != null ? owner.orderState.service : owner.issueLookup.getService());
        }
    }
}
