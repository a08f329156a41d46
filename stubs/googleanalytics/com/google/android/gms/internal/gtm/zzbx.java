package com.google.android.gms.internal.gtm;

import android.content.Context;

import analytics.AnalyticsInstance;

/**
 * Stand-in for Google Analytics' internal entry point (Google's own obfuscated name): zzg(context)
 * gives the process-wide holder, zzc() its analytics instance.
 */
public class zzbx {
    private static zzbx instance;
    private final AnalyticsInstance analytics = new AnalyticsInstance();

    public static synchronized zzbx zzg(Context context) {
        if (instance == null) instance = new zzbx();
        return instance;
    }

    public AnalyticsInstance zzc() {
        return analytics;
    }
}
