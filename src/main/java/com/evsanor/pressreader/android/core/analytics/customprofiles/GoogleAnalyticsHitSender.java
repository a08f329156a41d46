package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;

import app.di2.AppContainer;

import com.google.android.gms.internal.gtm.zzbx;

import java.util.ArrayList;

public final class GoogleAnalyticsHitSender implements HitSender {
    public final s6.f_2 tracker;

    public GoogleAnalyticsHitSender(final AnalyticsConfig config) {
        Context context = AppContainer.getInstance().appContext;
        ArrayList pending = s6.a_2.h;
        s6.g_2 analytics = zzbx.zzg(context).zzc();
        String trackerID = config.trackerID;
        s6.f_2 newTracker;
        // The tracker is created and zzW is called while holding the analytics object's lock, so
        // both steps happen together.
        synchronized (analytics) {
            newTracker = new s6.f_2(analytics.d, trackerID);
            newTracker.zzW();
        }
        this.tracker = newTracker;
    }

    @Override
    public final void send(final String s) {
        try {
            s6.f_2 tracker = this.tracker;
            if (tracker != null) {
                // "&cd" is set on the tracker itself, so it stays on every later hit until it is
                // set again.
                tracker.c("&cd", s);
                s6.c_2<s6.d_2> builder = new s6.d_2();
                this.tracker.b(builder.a());
            }
        }
        catch (Throwable t) {
            timber.log.Timber.e(t);
        }
    }
}
