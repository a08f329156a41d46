package profile;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import java.util.HashMap;

import app.content.AccountApi;
import io.reactivex.Single;

/**
 * The account profile of each service (name, e-mail, notification settings), loaded from the server
 * once and kept; a forced fetch loads it again.
 */
public class UserProfileRepository {
    public final HashMap<String, Single<UserInfo>> profiles = new HashMap<>();

    /** The service's profile; force loads it again, silent keeps a failed load out of the cache. */
    public synchronized Single<UserInfo> fetchProfile(Service service, boolean force, boolean silent) {
        String key = service.getName();
        Single<UserInfo> cached = profiles.get(key);
        if (cached == null || force) {
            cached = AccountApi.getProfile(service).cache();
            profiles.put(key, cached);
            if (silent) {
                cached = cached.doOnError(error -> forget(key));
            }
        }
        return cached;
    }

    public Single<UserInfo> loadProfile(Service service, boolean force, boolean silent) {
        return fetchProfile(service, force, silent);
    }

    public synchronized void forget(String serviceName) {
        profiles.remove(serviceName);
    }
}
