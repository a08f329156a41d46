package app.repositories;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import java.util.List;

import app.analytics.CallbackHandler;
import app.dq.DqRequest;
import app.network.RequestHelper;
import cache.SubscriptionCache;
import io.reactivex.Single;

/**
 * The subscription plans a service's user can buy (nd get-subscription-plans, read by
 * CallbackHandler), kept per service until a forced load.
 */
public class SubscriptionsRepository {
    public final RequestHelper requestHelper;
    public final SubscriptionCache cache;

    public SubscriptionsRepository(RequestHelper requestHelper, SubscriptionCache cache) {
        this.requestHelper = requestHelper;
        this.cache = cache;
    }

    /** A repository that asks the content server (NdRequest's URL) in the device's language, with its own cache. */
    public static SubscriptionsRepository create(android.content.Context context) {
        RequestHelper api = new RequestHelper(context, path -> app.content.NdRequest.resolveServerUrl(null), null,
                null, null, null, java.util.Locale.getDefault(), context.getPackageName(), null);
        return new SubscriptionsRepository(api, new SubscriptionCache());
    }

    public Single<List<Subscription>> getSubscriptions(Service service, boolean force) {
        Long key = service.getSyncTime();
        Single<List<Subscription>> plans = cache.byService.get(key);
        if (plans == null || force) {
            Single<List<Subscription>> request = (Single) RequestHelper.execute(requestHelper,
                    new DqRequest(service.toSummary(), "get-subscription-plans", "")).map(new CallbackHandler(this, 2));
            plans = request.cache();
            cache.byService.put(key, plans);
        }
        return plans.doOnError(error -> cache.removeService(service));
    }
}
