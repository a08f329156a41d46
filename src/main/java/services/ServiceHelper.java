package services;

import com.evsanor.pressreader.android.core.Service;

/**
 * Static access to the current service (the one the reader is signed in to), for code outside
 * the screens: ServiceLocator's current service.
 */
public final class ServiceHelper {
    private ServiceHelper() {
    }

    public static Service getCurrentService() {
        return ServiceLocator.getCurrentService();
    }
}
