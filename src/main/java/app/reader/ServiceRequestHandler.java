package app.reader;

import app.core.OrderHelper;
import io.reactivex.functions.Consumer;

/**
 * Kind 2: the payment screen asks an open order to go on with a service (after a sign-in or a
 * purchase): the issue is asked for again through that service. Only the order of the request's
 * title (its cid, the key) goes on, as the first commit's accounts.ResultHandler kind 2 has it.
 */
public final class ServiceRequestHandler implements Consumer<Object> {
    public final Object owner;
    public final int kind;

    public ServiceRequestHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        OrderHelper helper = (OrderHelper) owner;
        OrderHelper.ServiceRequest request = (OrderHelper.ServiceRequest) value;
        if (!helper.orderState.code.equals(request.key)) return;
        if (request.service != null) {
            helper.orderState.service = request.service;
        }
        helper.openIssue();
    }
}
