package services;

import app.core.ServiceProfile;
import com.evsanor.pressreader.android.core.Service;

/** Builds a service's profile from the service itself and keeps it on the service. */
public final class ServiceProfiles {
    private ServiceProfiles() {
    }

    /** A hot-spot (offline-flagged) service offers hot-spot access. */
    public static ServiceProfile load(Service service) {
        if (service == null) {
            return null;
        }
        ServiceProfile profile = new ServiceProfile(service.offline);
        service.profile = profile;
        return profile;
    }
}
