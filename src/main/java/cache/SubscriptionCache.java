/*
 * Concurrent map from a service key to a pending Single of that service's subscription list;
 * removeService drops one service's entry.
 */
package cache;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.registration.Subscription;

import io.reactivex.Single;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class SubscriptionCache {

    public final ConcurrentHashMap<Long, Single<List<Subscription>>> byService = new ConcurrentHashMap<>();

    public final void removeService(Service service) {
        // The key is the service's syncTime boxed as a Long; removing a key that is absent does
        // nothing.
        byService.remove(Long.valueOf(service.syncTime));
    }
}
