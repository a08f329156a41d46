package com.evsanor.pressreader.android.core.net;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

/**
 * The credentials a service's calls carry: its access token (the activation the server gave it),
 * which also serves as the web views' ticket. A service without one can't be authorised.
 */
public final class AuthService {

    public static String getAuthToken(Service service) throws TokenRetrievalException {
        String token = service != null ? service.token : null;
        if (TextUtils.isEmpty(token)) {
            throw new TokenRetrievalException("No access token for " + (service != null ? service.getName() : "no service"));
        }
        return token;
    }

    public static String getToken(Service service) throws TokenRetrievalException {
        return getAuthToken(service);
    }

    /** The ticket for the text view's web content; null when the service has none. */
    public static String getTicket(boolean ignoreCache, Service service) {
        return service != null ? service.token : null;
    }

    /** Removes the link between the account and the social sign-in of this provider id. */
    public static JsonElement unlink(Service service, String providerId) {
        return new ApiRequest(service, "profile/ExternalSystems/" + providerId).delete().blockingGet();
    }

    public static class TokenRetrievalException extends Exception {
        public TokenRetrievalException(String message) {
            super(message);
        }
    }
}
