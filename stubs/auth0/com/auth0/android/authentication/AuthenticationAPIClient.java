/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): the client of an account's
   authentication API; no request is made through it here. */
package com.auth0.android.authentication;

import com.auth0.android.Auth0;

public class AuthenticationAPIClient {
    public final Auth0 auth0;

    public AuthenticationAPIClient(Auth0 auth0) {
        this.auth0 = auth0;
    }
}
