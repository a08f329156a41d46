package auth;

import java.util.ArrayList;
import java.util.List;

import api.AnalyticsApi;
import app.core.ServiceManager;
import io.reactivex.Single;

/**
 * Stand-in for the KYM analytics host's client (an outside analytics service, not rebuilt): it
 * keeps each posted body in memory instead of sending it, and answers with the body it took.
 */
public final class AuthProvider implements AnalyticsApi {
    public final ServiceManager serviceManager;
    public final List<String> posted = new ArrayList<>();

    public AuthProvider(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    @Override
    public Single<String> post(String body) {
        return Single.fromCallable(() -> {
            synchronized (posted) {
                posted.add(body);
            }
            return body;
        });
    }
}
