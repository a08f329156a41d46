/*
 * Loads the user's profile by sending get-subscription-status for a service and mapping the
 * answer, keeping one cached Single per service name; forget drops an entry so the next call loads
 * again.
 */
package userdata;

import java.util.HashMap;

import app.content.NdRequest;
import app.core.UserSocialProfile;
import app.registration.AccountInfoMapper;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.Single;

/**
 * The user's profile from the account status the server sends with get-subscription-status (read by
 * AccountInfoMapper), kept per service until a forced load.
 */
public final class UserDataResolver implements IUserDataResolver {
    /**
     * Keyed by service name; each cached Single replays its one result, success or error, to every
     * subscriber.
     */
    public final HashMap<String, Single<UserSocialProfile>> profiles = new HashMap<>();

    @Override
    public synchronized Single<UserSocialProfile> getUserSocialProfile(Service service, boolean force, boolean silent) {
        String key = service.getName();
        Single<UserSocialProfile> cached = profiles.get(key);
        if (cached == null || force) {
            // Nothing is sent yet: load runs on the first subscription.
            cached = Single.fromCallable(() -> load(service)).cache();
            profiles.put(key, cached);
            // Only the Single returned here removes the entry on error; the map keeps the plain
            // cached one.
            if (silent) {
                cached = cached.doOnError(error -> forget(key));
            }
        }
        return cached;
    }

    public synchronized void forget(String serviceName) {
        profiles.remove(serviceName);
    }

    static UserSocialProfile load(Service service) throws Exception {
        NdRequest request = new NdRequest("get-subscription-status", true);
        request.sendRequest(service, null);
        return (UserSocialProfile) new AccountInfoMapper().map(request.responseNode);
    }
}
