package partner;

import app.core.ServiceManager;

/**
 * The partner sign-in's view of the signed-in account (partner.enabled builds): it answers from the
 * app's services, which the partner navigator and the partner web links read the account from.
 */
public final class AuthHelper {
    public final ServiceManager serviceManager;

    public AuthHelper(ServiceManager serviceManager) {
        this.serviceManager = serviceManager;
    }
}
