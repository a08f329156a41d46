/* Stand-in for the Auth0 Android SDK (sign-in services are not rebuilt here): the base of its errors. */
package com.auth0.android;

public class Auth0Exception extends RuntimeException {
    public Auth0Exception(String message) {
        super(message);
    }
}
