package com.google.android.datatransport.runtime.logging;

import android.util.Log;

/** Stand-in of DataTransport's logging helper: writes to the Android log. */
public final class Logging {
    private Logging() {
    }

    public static void d(String tag, String format, Object arg) {
        Log.d("TransportRuntime." + tag, String.format(format, arg));
    }

    public static void e(String tag, String message, Throwable e) {
        Log.e("TransportRuntime." + tag, message, e);
    }
}
