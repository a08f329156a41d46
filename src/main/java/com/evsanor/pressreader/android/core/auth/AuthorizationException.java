package com.evsanor.pressreader.android.core.auth;

/**
 * A sign-in that could not be completed (no services for the account, the account already
 * activated, a failed authorization); the message is the text shown to the user.
 */
public class AuthorizationException extends Exception {
    public AuthorizationException(String message) {
        super(message);
    }

    public AuthorizationException(String message, Throwable cause) {
        super(message, cause);
    }
}
