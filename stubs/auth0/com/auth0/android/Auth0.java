/* Stand-in for the Auth0 Android SDK (com.auth0.android:auth0; its web sign-in internals, which the app calls, are not
   public in the served artifact, and sign-in services are not rebuilt here): the account of a client id on a domain. */
package com.auth0.android;

import android.os.Build;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import okhttp3.HttpUrl;

/** A client id on an Auth0 domain. */
public class Auth0 {
    public final String clientId;
    public final String domain;
    /** https://domain/ (null when the domain is not a host name). */
    public final HttpUrl domainUrl;
    public final Auth0UserAgent auth0UserAgent = new Auth0UserAgent();

    public Auth0(String clientId, String domain) {
        this.clientId = clientId;
        this.domain = domain;
        String url = domain == null ? null : domain.startsWith("http") ? domain : "https://" + domain;
        this.domainUrl = url == null ? null : HttpUrl.parse(url);
    }

    /** The client description sent with each request (the auth0Client parameter). */
    public static class Auth0UserAgent {
        public final String value;

        public Auth0UserAgent() {
            String json = "{\"name\":\"Auth0.Android\",\"env\":{\"android\":\"" + Build.VERSION.SDK_INT + "\"}}";
            value = Base64.encodeToString(json.getBytes(StandardCharsets.UTF_8),
                    Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
        }
    }
}
