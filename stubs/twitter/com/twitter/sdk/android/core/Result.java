/* Stand-in for the Twitter Kit sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package com.twitter.sdk.android.core;

/** A call's outcome: its data and the raw response (none here). */
public class Result<T> {
    public final T data;
    public final Object response;

    public Result(T data, Object response) {
        this.data = data;
        this.response = response;
    }
}
