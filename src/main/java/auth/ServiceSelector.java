package auth;

import com.evsanor.pressreader.android.core.Service;

/** Picks the service a sign-in goes to; the sign-in screen is told how the authorization ended. */
public final class ServiceSelector {
    private ServiceSelector() {
    }

    /** The end of an authorization: whether it succeeded, and for which service. */
    public interface AuthorizationCallback {
        void onResult(boolean authorized, Service service);
    }
}
