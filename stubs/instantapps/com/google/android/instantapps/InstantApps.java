package com.google.android.instantapps;

import android.content.Context;
import android.os.Build;

/**
 * Stand-in for Google's Instant Apps library (not served): whether this app runs as an instant app,
 * as the platform's package manager reports it.
 */
public final class InstantApps {
    public static boolean isInstantApp(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.getPackageManager().isInstantApp();
    }
}
