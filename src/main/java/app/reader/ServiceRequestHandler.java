package app.reader;

import app.core.OrderHelper;
import io.reactivex.functions.Consumer;

/**
 * Kind 2: the payment screen asks an open order to go on with a service (after a sign-in or a
 * purchase): the issue is asked for again through that service.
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
        if (request.service != null) {
            helper.orderState.service = request.service;
        }
        helper.openIssue();
    }
}
