package profile;

import com.evsanor.pressreader.android.core.Service;

import app.core.ServiceManager;

/** The signed-in user of the app: the current service's account. */
public final class UserRepository {
    public final ServiceManager serviceManager;

    public UserRepository(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }

    public Service getCurrentService() {
        return serviceManager.getDefaultService();
    }
}
