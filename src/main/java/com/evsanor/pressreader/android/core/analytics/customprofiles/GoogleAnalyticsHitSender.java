/*
 * Sends screen-view hits to a Google Analytics tracker bound to one config's tracker ID. The
 * constructor creates and initializes that tracker once, using the app-wide context from
 * AppContainer. Each call to send then reuses the tracker, setting the screen name and sending one
 * hit built by ScreenHitBuilder.
 */
package com.evsanor.pressreader.android.core.analytics.customprofiles;

import android.content.Context;

import analytics.AnalyticsBase;
import analytics.AnalyticsInstance;
import analytics.HitTracker;
import analytics.ScreenHitBuilder;
import app.di2.AppContainer;

import com.google.android.gms.internal.gtm.zzbx;

import java.util.ArrayList;

public final class GoogleAnalyticsHitSender implements HitSender {
    public final HitTracker tracker;

    public GoogleAnalyticsHitSender(final AnalyticsConfig config) {
        Context context = AppContainer.getInstance().appContext;
        ArrayList pending = AnalyticsBase.listeners;
        AnalyticsInstance analytics = zzbx.zzg(context).zzc();
        String trackerID = config.trackerID;
        HitTracker newTracker;
        // Creation and initialize run while holding the analytics instance's monitor, so they
        // cannot interleave with other code that synchronizes on the same instance.
        synchronized (analytics) {
            newTracker = new HitTracker(analytics.services, trackerID);
            newTracker.initialize();
        }
        this.tracker = newTracker;
    }

    @Override
    public final void send(final String s) {
        try {
            HitTracker tracker = this.tracker;
            if (tracker != null) {
                // "&cd" is the Measurement Protocol's screen name field, so the hit sent next
                // reports s as its screen.
                tracker.set("&cd", s);
                ScreenHitBuilder builder = new ScreenHitBuilder();
                this.tracker.send(builder.build());
            }
        }
        catch (Throwable t) {
            timber.log.Timber.e(t);
        }
    }
}
