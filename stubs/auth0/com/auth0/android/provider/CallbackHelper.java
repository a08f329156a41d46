/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): the URI the sign-in page returns to. */
package com.auth0.android.provider;

import java.util.Locale;

public class CallbackHelper {
    public static String getCallbackUri(String scheme, String packageName, String domain) {
        String host = domain.replaceFirst("^https?://", "").replaceAll("/+$", "");
        return String.format(Locale.ROOT, "%s://%s/android/%s/callback", scheme, host, packageName);
    }
}
