/* Stand-in for the Twitter Kit sign-in SDK (not on Maven Central; sign-in services are not rebuilt here). */
package com.twitter.sdk.android.core;

import android.util.Log;

/** The SDK's log: it writes to the Android log. */
public class Logger {
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public void error(String tag, String message, Throwable error) {
        Log.e(tag, message, error);
    }

    public void e(String tag, String message, Throwable error) {
        error(tag, message, error);
    }
}
