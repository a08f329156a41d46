/* Stand-in for the Twitter Kit sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package com.twitter.sdk.android.core;

/** Hears the outcome of a sign-in. */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
