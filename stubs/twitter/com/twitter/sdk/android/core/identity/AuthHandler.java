/* Stand-in for the Twitter Kit sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package com.twitter.sdk.android.core.identity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;

/** A sign-in waiting for its activity result: the request code it waits for and who hears it. */
public class AuthHandler {
    public final int requestCode;
    public final Callback<TwitterSession> callback;

    public AuthHandler(int requestCode, Callback<TwitterSession> callback) {
        this.requestCode = requestCode;
        this.callback = callback;
    }
}
