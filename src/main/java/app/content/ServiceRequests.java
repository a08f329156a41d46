package app.content;

import app.core.ServiceProfile;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.Single;
import services.ServiceProfiles;

/** Requests about a service: its profile, built anew and kept on the service. */
public final class ServiceRequests {
    private ServiceRequests() {
    }

    /** Fails (NullPointerException) when there is no service. */
    public static Single<ServiceProfile> load(Service service) {
        return Single.fromCallable(() -> ServiceProfiles.load(service));
    }
}
