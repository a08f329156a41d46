/* Stand-in for the Twitter Kit sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package com.twitter.sdk.android.core.identity;

import android.app.Activity;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Starts a Twitter sign-in. There is no Twitter app or web sign-in here: a sign-in that another one
 * is not already running for fails at once, as Twitter's does when nothing can authorize.
 */
public class TwitterAuthClient {
    public static final int REQUEST_CODE = 140;
    public final AuthState authState = new AuthState();

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (!authState.pendingRequest.compareAndSet(null, new AuthHandler(REQUEST_CODE, callback))) {
            return;
        }
        authState.pendingRequest.set(null);
        callback.failure(new TwitterAuthException("Twitter sign-in is not available"));
    }
}
