/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): the tokens of a finished sign-in. */
package com.auth0.android.result;

public class Credentials {
    private final String idToken;

    public Credentials(String idToken) {
        this.idToken = idToken;
    }

    public String getIdToken() {
        return idToken;
    }
}
