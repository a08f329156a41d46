package app.content;

import com.evsanor.pressreader.android.core.Service;

import app.subscription.SubscriptionManager;
import io.reactivex.functions.Action;

/**
 * Ends the user's bundle (the ordered product userProductId) on the service: the server's
 * "delete-order" for that item (OrderApi.deleteOrder). Errors reach the caller's completable.
 */
public final class CancelBundleTask implements Action {
    public final long userProductId;
    public final Service service;

    public CancelBundleTask(long userProductId, Service service) {
        this.userProductId = userProductId;
        this.service = service;
    }

    @Override
    public void run() throws Exception {
        SubscriptionManager.orderApi.deleteOrder(service, userProductId, null, false, false);
    }
}
